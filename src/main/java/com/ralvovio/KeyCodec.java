package com.ralvovio;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * decode hands the code's hidden constants back as they are (they stay hidden);
 * encodeValue/decodeValue turn stored preference values into Base64 and back.
 */
public final class KeyCodec {

    private KeyCodec() {
    }

    /** Returns its input unchanged. */
    public static String decode(String value) {
        return value;
    }

    public static String encodeValue(String value) {
        if (value == null) return null;
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The stored text; a value that is not Base64 is taken as stored plain. */
    public static String decodeValue(String value) {
        if (value == null) return null;
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
