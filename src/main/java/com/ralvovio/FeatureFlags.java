package com.ralvovio;

/** Build-time switches of the account screens. */
public final class FeatureFlags {

    /** The panel's password reset needs the code mailed to the address. */
    public static final boolean emailCodeRequired = true;

    private FeatureFlags() {
    }
}
