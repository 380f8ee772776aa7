package com.ralvovio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Application-level events derived from the activity lifecycle: logs when the app comes to the
 * foreground (its first activity starts) and goes to the background (its last one stops).
 */
public class AppEvents implements Application.ActivityLifecycleCallbacks {

    public static final AppEvents DEFAULT = new AppEvents();

    private int startedActivities;

    protected AppEvents() {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            Logger.log("app foreground: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            Logger.log("app background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
