package com.ralvovio;

/** The answer to a request opened by an HttpConnectionFactory. */
public interface HttpResponse {
}
