/*
 * HttpResponseException subtype that always uses status code -1 and takes only the message.
 */
package com.ralvovio.presentation.exception;

public final class OrderCancelledException extends HttpResponseException {
    public OrderCancelledException(String message) {
        super(-1, message);
    }
}
