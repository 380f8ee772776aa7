/*
 * Receives a result as its source, type and data.
 */
package com.ralvovio;

public interface ResultCallback {
    void onResult(CallbackSource source, CallbackType type, CallbackData data);

}
