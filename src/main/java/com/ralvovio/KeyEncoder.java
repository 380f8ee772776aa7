package com.ralvovio;

/** Turns any cache key into a DiskLruCache-safe key: the lower-case hex MD5 of its UTF-8 bytes. */
public final class KeyEncoder {

    private KeyEncoder() {
    }

    public static String encode(String key) {
        return Md5Util.md5(key);
    }
}
