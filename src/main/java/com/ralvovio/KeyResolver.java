package com.ralvovio;

/**
 * Resolves a name to what it stands for in some scope.
 */
public interface KeyResolver {
    Object resolve(Key name);

    static Object resolveKey(KeyResolver resolver, Key name) {
        return resolver.resolve(name);
    }
}
