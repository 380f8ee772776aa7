package com.ralvovio.presentation.exception;

/**
 * The panel refused the session as expired (HTTP 403): the app may sign in again with the
 * remembered credentials.
 */
public class HttpAuthExpireException extends HttpResponseException {
    public HttpAuthExpireException(int statusCode, String errorMessage) {
        super(statusCode, errorMessage);
    }
}
