/*
 * Kotlin read-only property delegate that builds a view binding from a fragment's root view on
 * first read and caches it. The constructor adds a fragment lifecycle observer. On create, that
 * observer starts watching the fragment's view-lifecycle-owner LiveData, and on destroy it stops
 * watching. Whenever that LiveData emits null, the cached binding is cleared. Reads go through
 * getValue into resolveBinding. That method builds a new binding whenever the cached one's root is
 * not the fragment's current view.
 */
package com.ralvovio.common;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ralvovio.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class FragmentViewBindingDelegate implements ReadOnlyProperty<Object, Object> {
    /**
     * Null until the first read, and set back to null whenever the view lifecycle owner LiveData
     * emits null.
     */
    private ViewBinding binding;
    private final Fragment fragment;
    /**
     * Called with the fragment's root View; its result is cast to ViewBinding without a check.
     */
    private final Function1 bindingFactory;

    public FragmentViewBindingDelegate(Fragment fragment, Function1 bindingFactory) {
        this.fragment = fragment;
        this.bindingFactory = bindingFactory;
        fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {

            // Drops the cached binding once the fragment's view lifecycle owner is gone
            private final Observer<LifecycleOwner> viewLifecycleObserver = owner -> onViewLifecycleOwner(FragmentViewBindingDelegate.this, owner);
            private static void onViewLifecycleOwner(FragmentViewBindingDelegate delegate, LifecycleOwner owner) {
                if (owner == null) {
                    delegate.binding = null;
                }
            }

            @Override
            public void onCreate(LifecycleOwner owner) {
                // observeForever is bound to no owner, so only the removeObserver call in
                // onDestroy stops these callbacks.
                fragment.getViewLifecycleOwnerLiveData().observeForever(viewLifecycleObserver);
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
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

            @Override
            public void onDestroy(LifecycleOwner owner) {
                fragment.getViewLifecycleOwnerLiveData().removeObserver(viewLifecycleObserver);
            }
        });
    }

    public final Fragment getFragment() {
        return fragment;
    }

    @Override
    public Object getValue(Object thisRef, KProperty<?> property) {
        // The receiver is cast to Fragment, so a delegate used on any other type throws
        // ClassCastException here.
        return resolveBinding((Fragment) thisRef, property);
    }

    public ViewBinding resolveBinding(Fragment thisRef, KProperty<?> property) {
        // Reuse the cached binding while it still belongs to the fragment's current view
        ViewBinding t = this.binding;
        if (t != null && t.getRoot() == thisRef.getView()) {
            return t;
        }
        View view = thisRef.getView();
        if (view == null) {
            // Thrown when the binding is read before the fragment has a view, or after its view
            // was destroyed.
            throw new IllegalStateException("Should not attempt to get bindings when the Fragment's view is null.");
        }
        // Replaces a stale binding whose root belonged to an earlier view, for example after the
        // fragment's view was recreated.
        this.binding = (ViewBinding) bindingFactory.invoke(view);
        return this.binding;
    }
}
