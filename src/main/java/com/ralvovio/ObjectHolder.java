package com.ralvovio;

/** Mutable holder of one object, shared with a callback. */
public final class ObjectHolder {
    public Object socket;
}
