/*
 * Supplies the lazy initializer for the password screen: it inflates the binding from the
 * activity's inflater, sets its root as the content view and returns the binding.
 */
package com.ralvovio.demo.ui;

import androidx.activity.ComponentActivity;

import com.ralvovio.PasswordBinding;
import com.ralvovio.ViewBinding;

import kotlin.jvm.functions.Function0;

public final class PasswordBindingFactory implements Function0<Object> {
    final ComponentActivity activity;

    public PasswordBindingFactory(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final ViewBinding invoke() {
        ViewBinding inflate = PasswordBinding.inflate(this.activity.getLayoutInflater());
        // The first read of the binding also builds the screen.
        this.activity.setContentView(inflate.getRoot());
        return inflate;
    }
}
