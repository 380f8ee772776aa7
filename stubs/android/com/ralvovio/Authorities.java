package com.ralvovio;

/**
 * Stand-in for the Clash service's content-provider authorities (CMFA common.constants.Authorities).
 */
public final class Authorities {
    public static final Authorities INSTANCE = new Authorities();

    private Authorities() {
    }

    public String getStatusProvider() {
        return "com.ralvovio.status";
    }
}
