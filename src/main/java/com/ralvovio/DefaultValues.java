package com.ralvovio;

/**
 * Defaults of remote-config values before the first config arrives.
 */
public final class DefaultValues {

    /** Sign-up asks for an e-mail code only when the config says so. */
    public static final Boolean DEFAULT_CODE_REGISTER = Boolean.FALSE;

    private DefaultValues() {
    }
}
