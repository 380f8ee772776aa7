package com.ralvovio;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Checks tokens against a key and puts tokens on requests. */
public final class AuthRequestHandler {
    private AuthRequestHandler() {
    }

    /** Whether the token's value is the key (compared in constant time). */
    public static Boolean authenticate(String key, TokenRegistry.Entry.Token token) {
        String value = token != null ? token.getValue() : null;
        if (key == null || value == null) {
            return Boolean.FALSE;
        }
        return MessageDigest.isEqual(key.getBytes(StandardCharsets.UTF_8), value.getBytes(StandardCharsets.UTF_8));
    }

    /** The token's value when it is the key, else null. */
    public static String authenticateString(String key, TokenRegistry.Entry.Token token) {
        return authenticate(key, token) ? token.getValue() : null;
    }

    public static AuthApi.Request.Builder applyTokens(String primaryToken, String secondaryToken, AuthApi.Request.Builder builder) {
        return builder.tokens(primaryToken, secondaryToken);
    }
}
