package com.ralvovio;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * The application context and the facts about the app that screens and services read from it.
 * Set once by {@link #init(Context)} in Application.onCreate; {@link AppContextHolder} is another
 * name for it.
 */
public class AppContext {

    /** The kind of panel this client talks to (a V2Board-style one). */
    private static final String PANEL_TYPE = "v2b";

    private static volatile AppContext instance;

    private final Context context;

    private AppContext(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static void init(Context context) {
        instance = new AppContext(context);
    }

    public static AppContext getInstance() {
        AppContext current = instance;
        if (current == null) {
            throw new IllegalStateException("AppContext.init(context) has not been called");
        }
        return current;
    }

    /** The shared instance when it exists, else one over the given context's application. */
    public static AppContext of(Context context) {
        AppContext current = instance;
        return current != null ? current : new AppContext(context);
    }

    public Context getContext() {
        return context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public String getType() {
        return PANEL_TYPE;
    }

    public String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The directory of the app's disk caches (inside the app's cache dir). */
    public String getCachePath() {
        File dir = context.getCacheDir();
        if (dir == null) {
            dir = new File(context.getFilesDir(), "cache");
        }
        return new File(dir, "disk_cache").getAbsolutePath();
    }

    /** Registers activity lifecycle callbacks with the application. */
    public void register(Application.ActivityLifecycleCallbacks callbacks) {
        ((Application) context).registerActivityLifecycleCallbacks(callbacks);
    }
}
