package com.ralvovio;

/** Source that provides a value on demand. */
public interface LazyValueSource {
    Object provideValue();

    static Object provideValue(LazyValueSource source) {
        return source.provideValue();
    }
}
