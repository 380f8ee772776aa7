package com.ralvovio;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** The elements in array order, without repeats (Kotlin's {@code Array.toSet()}). */
    public static <T> Set<T> toSet(T[] elements) {
        return ArraysKt.toSet(elements);
    }
}
