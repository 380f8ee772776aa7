package com.ralvovio;

/**
 * Stand-in for the Clash service's permission names (CMFA common.constants.Permissions).
 */
public final class Permissions {
    private Permissions() {
    }

    /** The app-private permission its own broadcasts are sent with. */
    public static String broadcastPermission() {
        return "com.ralvovio.permission.RECEIVE_BROADCASTS";
    }
}
