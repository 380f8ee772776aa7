package com.ralvovio;

/**
 * Stand-in for the Clash service's broadcast actions as Clash.kt names them; the names come from
 * Intents.
 */
public final class ClashActions {
    private ClashActions() {
    }

    public static String startedAction() {
        return Intents.INSTANCE.getActionClashStarted();
    }

    public static String stoppedAction() {
        return Intents.INSTANCE.getActionClashStopped();
    }

    public static String profileChangedAction() {
        return Intents.INSTANCE.getActionProfileChanged();
    }

    public static String disconnectAction() {
        return Intents.INSTANCE.getActionClashRequestStop();
    }
}
