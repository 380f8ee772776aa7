package com.ralvovio;

/**
 * Short names for objects in debug text.
 */
final class DebugStrings {

    private DebugStrings() {
    }

    static String classSimpleName(Object value) {
        return value.getClass().getSimpleName();
    }

    /** The identity hash in hex, which tells instances of one class apart. */
    static String hexHash(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
