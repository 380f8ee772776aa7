package com.ralvovio;

import android.app.Activity;

import com.ralvovio.demo.ui.MainNewActivity;

/** Names the app's entry screens. */
public final class Navigator2 {

    public static final Navigator2 INSTANCE = new Navigator2();

    private Navigator2() {
    }

    /** The activity the launcher and the notifications open: the main shell. */
    public Class<? extends Activity> getLaunchActivity() {
        return MainNewActivity.class;
    }
}
