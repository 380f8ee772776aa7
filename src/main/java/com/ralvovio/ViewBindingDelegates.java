package com.ralvovio;

import androidx.fragment.app.Fragment;

import com.ralvovio.common.FragmentViewBindingDelegate;

import kotlin.jvm.functions.Function1;

public final class ViewBindingDelegates {
    private ViewBindingDelegates() {
    }

    /** A binding of the fragment's view, made by bind(view) and dropped with the view. */
    public static FragmentViewBindingDelegate viewBinding(Fragment fragment, Function1 bind) {
        return new FragmentViewBindingDelegate(fragment, bind);
    }
}
