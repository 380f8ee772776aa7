package com.ralvovio;

/** Provides an instance. */
public interface InstanceProvider {
    Object get();
}
