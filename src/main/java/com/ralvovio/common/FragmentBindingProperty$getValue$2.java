package com.ralvovio.common;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.ralvovio.BindingCleaner;
import com.ralvovio.LifecycleHolder;
import com.ralvovio.ObserverDefaults;

/**
 * Lifecycle observer whose only non-default callback is destroy; every other callback forwards to
 * ObserverDefaults unchanged.
 */
public final class FragmentBindingProperty$getValue$2 implements DefaultLifecycleObserver {
    @Override
    public void onCreate(LifecycleHolder owner) {
        ObserverDefaults.onCreate(this, owner);
    }

    @Override
    public void onDestroy(LifecycleHolder owner) {
        // Runs once, when the observed owner is destroyed.
        BindingCleaner.clear(null, null);
    }

    @Override
    public void onPause(LifecycleHolder lifecycleHolder) {
        ObserverDefaults.onPause(this, lifecycleHolder);
    }

    @Override
    public void onResume(LifecycleHolder lifecycleHolder) {
        ObserverDefaults.onResume(this, lifecycleHolder);
    }

    @Override
    public void onStart(LifecycleHolder lifecycleHolder) {
        ObserverDefaults.onStart(this, lifecycleHolder);
    }

    @Override
    public void onStop(LifecycleHolder lifecycleHolder) {
        ObserverDefaults.onStop(this, lifecycleHolder);
    }
}
