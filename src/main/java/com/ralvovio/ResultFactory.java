package com.ralvovio;

/** Creates a result from a group, a key and a context. */
public interface ResultFactory {
    FactoryResult create(ElementGroup group, FactoryKey key, FactoryContext context);
}
