package com.ralvovio;

/** The kind of a Callback3 result. */
public interface CallbackType {
}
