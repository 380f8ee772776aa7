/*
 * Static no-op bodies for the six lifecycle callbacks; each takes the observer as $this plus an
 * owner.
 */
package com.ralvovio;

import androidx.lifecycle.DefaultLifecycleObserver;

public abstract class LifecycleObservers {
    /**
     * Every method returns without touching either argument, so forwarding a lifecycle event here
     * changes no state.
     */
    public static void onCreate(DefaultLifecycleObserver $this, LifecycleHolder owner) {
    }

    public static void onDestroy(DefaultLifecycleObserver $this, LifecycleHolder owner) {
    }

    public static void onPause(DefaultLifecycleObserver $this, LifecycleHolder owner) {
    }

    public static void onResume(DefaultLifecycleObserver $this, LifecycleHolder owner) {
    }

    public static void onStart(DefaultLifecycleObserver $this, LifecycleHolder owner) {
    }

    public static void onStop(DefaultLifecycleObserver $this, LifecycleHolder owner) {
    }
}
