package com.ralvovio;

/** A scope that resolves its value on demand. */
public interface LazyScope {
    Object resolve();

    static Object resolve(LazyScope scope) {
        return scope.resolve();
    }
}
