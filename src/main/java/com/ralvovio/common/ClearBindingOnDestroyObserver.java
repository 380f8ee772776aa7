/*
 * Lifecycle observer that, when its owner is destroyed, calls BindingCleaner.clear with null for
 * both arguments; the create, start, resume, pause and stop callbacks only pass the owner to
 * DefaultLifecycleObserver's defaults.
 */
package com.ralvovio.common;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralvovio.BindingCleaner;

/**
 * Lifecycle observer whose only non-default callback is destroy; every other callback forwards to
 * the interface's default unchanged.
 */
public final class ClearBindingOnDestroyObserver implements DefaultLifecycleObserver {
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The owner is not passed on, so the result depends only on what BindingCleaner.clear does
        // with two nulls.
        BindingCleaner.clear(null, null);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
