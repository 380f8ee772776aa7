package com.ralvovio;

import java.util.concurrent.atomic.AtomicReference;

public final class BindingCleaner {
    private BindingCleaner() {
    }

    /**
     * Puts value (normally null) into a binding slot once its view is destroyed; no slot, nothing
     * to clear.
     */
    public static <T> void clear(AtomicReference<T> slot, T value) {
        if (slot != null) {
            slot.set(value);
        }
    }
}
