/*
 * Opens a GET connection with HttpURLConnection, connects at once and wraps the live connection in
 * a UrlConnectionResponse. Malformed URLs and connection failures surface as IOException.
 */
package com.ralvovio;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlConnectionFactory implements HttpConnectionFactory {

    @Override
    public HttpResponse open(String url) throws IOException {
        URL curl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection)curl.openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        return new UrlConnectionResponse(connection);
    }
}
