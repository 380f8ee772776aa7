package com.ralvovio;

/** An account whose values an ActionBinder binds and observes. */
public interface AccountInfo {
}
