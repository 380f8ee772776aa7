package com.ralvovio;

/** Key a ResultFactory creates for. */
public interface FactoryKey {
}
