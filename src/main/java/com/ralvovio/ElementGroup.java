package com.ralvovio;

/** A group of elements. */
public interface ElementGroup {
    boolean isEmpty();
}
