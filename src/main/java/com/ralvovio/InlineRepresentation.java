package com.ralvovio;

/**
 * How a value class is stored: the underlying properties it wraps.
 */
public interface InlineRepresentation {
    boolean containsPropertyWithName(Key name);
}
