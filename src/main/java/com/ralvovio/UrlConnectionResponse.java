/*
 * Stores the given connection once, in a final field; nothing here opens, reads or closes it.
 */
package com.ralvovio;

import java.net.HttpURLConnection;

/** HttpResponse backed by an opened HttpURLConnection. */
public final class UrlConnectionResponse implements HttpResponse {
    private final HttpURLConnection connection;

    public UrlConnectionResponse(HttpURLConnection connection) {
        this.connection = connection;
    }
}
