package com.ralvovio.presentation.exception;

/**
 * The panel refused the session (HTTP 401): the token is unknown, so the user is signed out.
 */
public class HttpAuthException extends HttpResponseException {
    public HttpAuthException(int statusCode, String errorMessage) {
        super(statusCode, errorMessage);
    }
}
