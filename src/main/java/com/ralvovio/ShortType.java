package com.ralvovio;

/**
 * The built-in Short type.
 */
public interface ShortType extends TypeInfo {
}
