package com.ralvovio;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Small text checks the screens and the network layer share: e-mail format, emptiness,
 * defaults and number parsing.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    /** True for a well-formed e-mail address. */
    public static boolean isValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isInvalid(String email) {
        return !isValid(email);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String orDefault(String value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value;
    }

    public static String firstNonEmpty(String first, String second) {
        return isEmpty(first) ? second : first;
    }

    /** Joins a pay method and its id as "method_id"; either part alone when the other is empty. */
    public static String combine(String method, String id) {
        if (isEmpty(id)) return method;
        if (isEmpty(method)) return id;
        return method + "_" + id;
    }

    /** String.format over the text; a text that is no valid pattern is handed back as it is. */
    public static String format(String pattern, Object... args) {
        if (pattern == null) return "";
        try {
            return String.format(Locale.US, pattern, args);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    /** The number in the text, 0 when there is none. */
    public static int toInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A panel error code as a number; -1 when it is not one. */
    public static int parseCode(String code) {
        try {
            return code == null ? -1 : Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
