package com.ralvovio;

/** A value an ActionBinder binds to an account. */
public interface ValueBinding {
}
