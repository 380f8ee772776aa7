package com.ralvovio;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

public final class LazyValues {
    private LazyValues() {
    }

    /** Reads a property delegated to lazy; thisRef and property only name the property. */
    public static Object getValue(Lazy lazy, Object thisRef, KProperty property) {
        return lazy.getValue();
    }
}
