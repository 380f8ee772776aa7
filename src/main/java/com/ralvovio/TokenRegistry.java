package com.ralvovio;

/** Registry of auth tokens. */
public interface TokenRegistry {
    interface Entry {
        /** A token as registered: its value. */
        interface Token {
            String getValue();
        }
    }
}
