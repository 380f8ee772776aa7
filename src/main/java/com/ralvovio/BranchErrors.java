package com.ralvovio;

import kotlin.NoWhenBranchMatchedException;

public final class BranchErrors {
    private BranchErrors() {
    }

    /** Never returns: a when over a closed set met a value outside it. */
    public static Void noWhenBranchMatched(String message) {
        throw message == null ? new NoWhenBranchMatchedException() : new NoWhenBranchMatchedException(message);
    }

    /** Bridge with defaults: bit 1 leaves the message out. */
    public static Void noWhenBranchMatched(String message, int mask, Object marker) {
        return noWhenBranchMatched((mask & 1) != 0 ? null : message);
    }
}
