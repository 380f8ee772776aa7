/*
 * IOException carrying a status code and a server error message; getMessage hands errorMessage to
 * EmailValidator.firstNonEmpty first, with the superclass message as the fallback.
 */
package com.ralvovio.presentation.exception;

import com.ralvovio.EmailValidator;

import java.io.IOException;

public class HttpResponseException extends IOException {
    private int statusCode;
    private String errorMessage;

    public HttpResponseException() {
    }

    @Override
    public String getMessage() {

        return EmailValidator.firstNonEmpty(errorMessage, super.getMessage());
    }

    /**
     * Neither constructor passes text to IOException, so the superclass message here is null.
     */
    public HttpResponseException(int statusCode, String errorMessage) {
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }
}
