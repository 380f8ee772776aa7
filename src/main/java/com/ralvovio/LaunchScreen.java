package com.ralvovio;

import android.app.Activity;

import com.ralvovio.demo.ui.MainNewActivity;

/** Names the app's entry screens. */
public final class LaunchScreen {

    public static final LaunchScreen INSTANCE = new LaunchScreen();

    private LaunchScreen() {
    }

    /** The activity the launcher and the notifications open: the main shell. */
    public Class<? extends Activity> getLaunchActivity() {
        return MainNewActivity.class;
    }
}
