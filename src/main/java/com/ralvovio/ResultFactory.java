package com.ralvovio;

/** Creates a result from a group, a key and a context. */
public interface ResultFactory {
    FactoryResult create(ElementGroup type, FactoryKey variable, FactoryContext edge);
}
