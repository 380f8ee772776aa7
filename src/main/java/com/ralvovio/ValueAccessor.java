package com.ralvovio;

/** One of the parts a ValueSource exposes. */
public interface ValueAccessor {
}
