package com.ralvovio;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps which fragments have their services registered. A fragment that registered once and was
 * unregistered is registered again when it comes back to the foreground (notifyResumed).
 */
public final class LifecycleHelper {
    private static final Map<Fragment, Boolean> registered = new WeakHashMap<>();

    private LifecycleHelper() {
    }

    public static synchronized void register(Fragment fragment) {
        registered.put(fragment, Boolean.TRUE);
    }

    public static synchronized void unregister(Fragment fragment) {
        if (registered.containsKey(fragment)) {
            registered.put(fragment, Boolean.FALSE);
        }
    }

    public static synchronized boolean isRegistered(Fragment fragment) {
        return Boolean.TRUE.equals(registered.get(fragment));
    }

    public static synchronized void notifyResumed(Fragment fragment) {
        if (registered.containsKey(fragment)) {
            registered.put(fragment, Boolean.TRUE);
        }
    }
}
