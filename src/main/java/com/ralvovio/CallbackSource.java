package com.ralvovio;

/** Where a Callback3 result comes from. */
public interface CallbackSource {
}
