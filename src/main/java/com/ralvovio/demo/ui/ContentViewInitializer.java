package com.ralvovio.demo.ui;

import androidx.activity.ComponentActivity;

import com.ralvovio.OrderBinding;
import com.ralvovio.RootBinding;

import kotlin.jvm.functions.Function0;

/**
 * Inflates the order layout and sets it as the activity's content view on first access.
 */
public final class ContentViewInitializer implements Function0<Object> {
    final ComponentActivity activity;

    @Override
    public final RootBinding invoke() {
        // Meant to run once through the lazy delegate. Calling it again would inflate a second
        // layout and replace the content view.
        RootBinding binding = OrderBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        return binding;
    }

    public ContentViewInitializer(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }
}
