package com.ralvovio;

/** Context a ResultFactory creates in. */
public interface FactoryContext {
}
