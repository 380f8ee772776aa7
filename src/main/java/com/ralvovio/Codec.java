/*
 * Static helpers that encode and decode text with the JDK URL form codec under UTF-8.
 */
package com.ralvovio;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** URL form encoding (UTF-8) of query names and values. */
public final class Codec {
    private Codec() {
    }

    public static String encode(String value) {
        try {
            // Form encoding turns a space into "+" rather than "%20".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support UTF-8, so the checked exception is rewrapped as unchecked
            // rather than declared.
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
