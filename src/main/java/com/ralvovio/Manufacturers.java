/*
 * Checks the device maker string against fixed lowercase names.
 */
package com.ralvovio;

import android.os.Build;

import java.util.Locale;

public abstract class Manufacturers {
    public static boolean isLge() {
        // Lowercasing with Locale.ENGLISH keeps the comparison independent of the device's default
        // locale case rules.
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("lge");
    }

    public static boolean isLgeOrSamsung() {
        return isLge() || isSamsung();
    }

    public static boolean isMeizu() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu");
    }

    public static boolean isSamsung() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("samsung");
    }
}
