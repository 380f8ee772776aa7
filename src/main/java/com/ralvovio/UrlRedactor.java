package com.ralvovio;

import java.util.regex.Pattern;

/**
 * Hides secrets in URLs and messages before they are logged: the values of token, auth, key and
 * access_token query parameters become "<redacted>".
 */
public final class UrlRedactor {
    private static final Pattern SENSITIVE_QUERY =
            Pattern.compile("(?i)([?&](?:token|auth|key|access_token)=)[^&\\s]+");

    private UrlRedactor() {
    }

    /** A null text gives "null". */
    public static String redact(String text) {
        if (text == null) {
            return "null";
        }
        return SENSITIVE_QUERY.matcher(text).replaceAll("$1<redacted>");
    }
}
