package com.ralvovio;

import android.app.Application;

/**
 * STAND-IN for the outside analytics service (its SDK and backend are not part of this project).
 * It only records that it was started; no event leaves the device.
 */
public final class Analytics {

    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public void init(Application application) {
        Logger.log("analytics stand-in started for " + application.getPackageName());
    }
}
