/*
 * Supplies the binding for ForgetActivity's lazy field, which calls invoke on first access. The
 * inflated root becomes the activity's content view.
 */
package com.ralvovio.demo.ui;

import androidx.activity.ComponentActivity;

import com.ralvovio.ActivityForgetBinding;
import com.ralvovio.ViewBinding;

import kotlin.jvm.functions.Function0;

/** Inflates the forget-password layout and sets it as the activity's content view. */
public final class ForgetActivityBindingFactory implements Function0<Object> {
    final ComponentActivity activity;

    public ForgetActivityBindingFactory(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewBinding invoke() {
        ViewBinding result = ActivityForgetBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(result.getRoot());
        return result;
    }
}
