/*
 * Wraps an Executor in an OrderedExecutor and returns it as a plain Executor.
 */
package com.ralvovio;

import java.util.concurrent.Executor;

public abstract class SerialExecutors {
    public static Executor wrapSerial(Executor executor) {
        return new OrderedExecutor(executor);
    }
}
