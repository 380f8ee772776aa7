package com.ralvovio.common;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralvovio.BindingCleaner;

/**
 * Lifecycle observer whose only non-default callback is destroy; every other callback forwards to
 * the interface's default unchanged.
 */
public final class FragmentBindingProperty$getValue$2 implements DefaultLifecycleObserver {
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Runs once, when the observed owner is destroyed.
        BindingCleaner.clear(null, null);
    }

    @Override
    public void onPause(LifecycleOwner lifecycleHolder) {
        DefaultLifecycleObserver.super.onPause(lifecycleHolder);
    }

    @Override
    public void onResume(LifecycleOwner lifecycleHolder) {
        DefaultLifecycleObserver.super.onResume(lifecycleHolder);
    }

    @Override
    public void onStart(LifecycleOwner lifecycleHolder) {
        DefaultLifecycleObserver.super.onStart(lifecycleHolder);
    }

    @Override
    public void onStop(LifecycleOwner lifecycleHolder) {
        DefaultLifecycleObserver.super.onStop(lifecycleHolder);
    }
}
