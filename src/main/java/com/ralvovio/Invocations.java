/*
 * Static helper that calls the invocation with the given name and returns its result.
 */
package com.ralvovio;

public final class Invocations {
    private Invocations() {
    }

    public static Object invokeWithKey(Key name, Invocation invocation) {
        return invocation.invoke(name);
    }
}
