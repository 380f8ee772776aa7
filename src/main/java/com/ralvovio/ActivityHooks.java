/*
 * A single lifecycle listener; register adds it to the application at most once, guarded by a flag
 * under the instance lock. Only onActivityPaused does anything: it hides the keyboard when a view
 * has focus and AppVersion.isKeyboardShown reports the keyboard covering more than a quarter of
 * the window.
 */
package com.ralvovio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

/** Hooks every activity of the main process: the soft keyboard is closed when an activity pauses. */
public final class ActivityHooks implements Application.ActivityLifecycleCallbacks {

    public static final ActivityHooks INSTANCE = new ActivityHooks();

    private boolean registered;

    private ActivityHooks() {
    }

    /** Registers once; later calls do nothing. */
    public synchronized void register(Application application) {
        if (!registered) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The focused view supplies the window token that setKeyboardVisible hides the keyboard
        // from; with no focus there is no token to hide from.
        View focus = activity.getCurrentFocus();
        if (focus != null && AppVersion.isKeyboardShown(activity)) {
            AppVersion.setKeyboardVisible(focus, false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
