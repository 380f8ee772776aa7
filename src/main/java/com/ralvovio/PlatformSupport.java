package com.ralvovio;

/**
 * Platform-specific exception handling; on this platform suppressed exceptions are recorded on
 * the Throwable itself.
 */
final class PlatformSupport {

    static final PlatformSupport INSTANCE = new PlatformSupport();

    private PlatformSupport() {
    }

    void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
