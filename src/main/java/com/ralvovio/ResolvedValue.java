package com.ralvovio;

/** Result of an evaluation. */
public interface ResolvedValue {
}
