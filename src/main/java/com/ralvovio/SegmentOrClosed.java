package com.ralvovio;

/**
 * Result of a segment search: a segment, or the closed marker when the list is closed.
 */
final class SegmentOrClosed {

    private SegmentOrClosed() {
    }

    /** A successful result is the found value itself, as with an inline value class. */
    static Object success(Object value) {
        return value;
    }
}
