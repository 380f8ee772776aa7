package com.ralvovio;

/**
 * The app's colours that the code reads by name; each value is the generated R id.

 */
public class ColorResources {
    public static final int colorPrimary = R.color.colorPrimary;

    protected ColorResources() {
    }
}
