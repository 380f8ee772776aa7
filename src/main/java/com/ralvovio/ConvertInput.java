package com.ralvovio;

/** Input that knows how to convert itself. */
public interface ConvertInput {
    Object convert();
}
