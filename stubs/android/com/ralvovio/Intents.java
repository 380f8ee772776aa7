package com.ralvovio;

/**
 * Stand-in for the Clash service's broadcast action names (CMFA common.constants.Intents), under
 * the app's package. ClashActions hands on to this class.
 */
public final class Intents {
    public static final Intents INSTANCE = new Intents();

    private static final String PREFIX = "com.ralvovio.intent.action.";

    private Intents() {
    }

    public String getActionServiceRecreated() {
        return PREFIX + "SERVICE_RECREATED";
    }

    public String getActionClashStarted() {
        return PREFIX + "CLASH_STARTED";
    }

    public String getActionClashStopped() {
        return PREFIX + "CLASH_STOPPED";
    }

    public String getActionClashRequestStop() {
        return PREFIX + "CLASH_REQUEST_STOP";
    }

    public String getActionProfileChanged() {
        return PREFIX + "PROFILE_CHANGED";
    }

    public String getActionProfileLoaded() {
        return PREFIX + "PROFILE_LOADED";
    }
}
