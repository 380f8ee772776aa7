package com.ralvovio;

/** A value that becomes available later. */
public interface DeferredValue {
}
