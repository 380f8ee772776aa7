package com.ralvovio;

import android.app.Activity;

import java.util.function.Consumer;

/** The window extensions' layout component: reports layout changes of an activity's window. */
public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Activity activity, Consumer consumer);

    void removeWindowLayoutInfoListener(Consumer consumer);
}
