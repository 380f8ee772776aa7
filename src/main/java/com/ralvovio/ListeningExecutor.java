/*
 * ExecutorService whose Runnable submit is narrowed to return a Guava ListenableFuture.
 */
package com.ralvovio;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

public interface ListeningExecutor extends ExecutorService {
    public abstract ListenableFuture submit(Runnable runnable);
}
