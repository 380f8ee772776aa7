package com.ralvovio;

/** Client of the app component. */
public interface ApiClient {
}
