package com.ralvovio;

/**
 * A call that needs only the name it is made for.
 */
public interface Invocation {
    Object invoke(Key name);
}
