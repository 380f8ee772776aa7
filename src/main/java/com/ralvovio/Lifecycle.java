package com.ralvovio;

/** A function applied through MappingHelper. */
public interface Lifecycle {
    Object apply(Object value);
}
