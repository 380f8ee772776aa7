package com.ralvovio;

public interface Callback3 {
    void onResult(CallbackSource rs, CallbackType type, CallbackData data);

}
