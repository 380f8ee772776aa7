package com.ralvovio;

/**
 * URL helpers for the panel client.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** A host as a Retrofit base URL: trimmed and ending with "/". */
    public static String toBaseUrl(String host) {
        String url = host == null ? "" : host.trim();
        return url.endsWith("/") ? url : url + "/";
    }
}
