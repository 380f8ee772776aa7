package com.ralvovio;

/**
 * Tells socket failures that are safe to log and ignore from real faults.
 */
final class SocketErrors {

    private SocketErrors() {
    }

    /**
     * Some Android versions throw an AssertionError with a "getsockname failed" cause when a socket
     * that is already gone is closed; that error carries nothing to act on.
     */
    static boolean isIgnorableSocketError(AssertionError error) {
        String message = error.getMessage();
        return error.getCause() != null && message != null && message.contains("getsockname failed");
    }
}
