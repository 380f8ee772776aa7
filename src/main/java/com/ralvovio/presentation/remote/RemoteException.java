/*
 * IOException carrying a status code and a server error message, thrown by RequestSignInterceptor
 * when a JSON reply's "code" is not "0"; getMessage passes errorMessage to
 * EmailValidator.firstNonEmpty ahead of the superclass message, which no constructor sets.
 */
package com.ralvovio.presentation.remote;

import com.ralvovio.EmailValidator;

import java.io.IOException;

public class RemoteException extends IOException {
    private String errorMessage;
    private int statusCode;

    public RemoteException() {
    }

    @Override
    public String getMessage() {

        return EmailValidator.firstNonEmpty(errorMessage, super.getMessage());
    }

    public RemoteException(int statusCode, String errorMessage) {
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }
}
