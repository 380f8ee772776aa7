package com.ralvovio;

/** The payload of a Callback3 result. */
public interface CallbackData {
}
