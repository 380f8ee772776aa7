package com.ralvovio;

/** Applies a Lifecycle function to a value. */
public final class MappingHelper {
    private MappingHelper() {
    }

    public static Object map(Lifecycle function, Object value) {
        return function.apply(value);
    }
}
