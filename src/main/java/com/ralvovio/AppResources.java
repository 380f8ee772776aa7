package com.ralvovio;

/**
 * The app's drawables that the code reads by name; each value is the generated R id.

 */
public class AppResources {
    public static final int ic_logo_notification = R.drawable.ic_logo_notification;

    protected AppResources() {
    }
}
