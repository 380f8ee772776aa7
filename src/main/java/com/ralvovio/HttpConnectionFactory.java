package com.ralvovio;

import java.io.IOException;

/** Opens a request to a URL. */
public interface HttpConnectionFactory {
    HttpResponse open(String url) throws IOException;
}
