package com.ralvovio;

/** Creates an instance on every get. */
public interface InstanceFactory extends InstanceProvider {
}
