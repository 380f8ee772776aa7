package com.ralvovio;

/** Holds a value. */
public interface Holder {
    Object get();
}
