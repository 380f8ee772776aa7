package com.ralvovio;

/** The kind of a ResultCallback result. */
public interface CallbackType {
}
