package com.ralvovio;

/** Context the app component runs in. */
public interface ExecutionContext {
}
