package com.ralvovio.connect.free;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Text helpers of the free-line import.
 */
public final class Utils {
    public static final Utils INSTANCE = new Utils();

    private Utils() {
    }

    /**
     * Decodes base64 (standard or URL-safe, padding optional). Text that is not base64 is returned
     * as it is, so plain share links pass through.
     */
    public String decode(String text) {
        if (text == null) {
            return "";
        }
        String compact = text.trim().replaceAll("\\s", "").replace('-', '+').replace('_', '/');
        if (compact.isEmpty()) {
            return text;
        }
        while (compact.length() % 4 != 0) {
            compact = compact + "=";
        }
        try {
            return new String(Base64.decode(compact, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
