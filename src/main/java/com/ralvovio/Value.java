package com.ralvovio;

/**
 * The type a value-class property is stored as.
 */
public interface Value {
}
