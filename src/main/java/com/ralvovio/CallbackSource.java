package com.ralvovio;

/** Where a ResultCallback result comes from. */
public interface CallbackSource {
}
