package com.ralvovio;

/** The payload of a ResultCallback result. */
public interface CallbackData {
}
