package com.ralvovio;

/** Source that provides a value on demand. */
public interface ValueSource2 {
    Object provideValue();

    static Object provideValue(ValueSource2 source) {
        return source.provideValue();
    }
}
