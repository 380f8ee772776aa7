package com.ralvovio;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/** Version, package and process facts of the running app, and the soft keyboard state. */
public final class AppVersion {

    private static volatile String processName;

    private AppVersion() {
    }

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    /** The installed version code (the manifest's versionCode). */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        Context context = context();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Same as {@link #getVersionCode()}. */
    public static int getCode() {
        return getVersionCode();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    /** The name of this process, looked up once and then kept. */
    public static String getProcessName(Context context) {
        String name = processName;
        if (name == null) {
            name = queryProcessName(context);
            processName = name;
        }
        return name;
    }

    /** Looks up the name of this process; the package name when the system does not tell. */
    public static String queryProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    /** Whether this is the app's main process (the one named after the package). */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * Whether request timeouts count towards a host refresh: only while the device has a
     * connected network, since without one every host times out.
     */
    @SuppressWarnings("deprecation")
    public static boolean shouldCount() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Whether the soft keyboard covers part of the activity's window (more than a quarter of it). */
    public static boolean isKeyboardShown(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        return height > 0 && height - visible.bottom > height / 4;
    }

    /** Shows the soft keyboard for the view, or hides it from the view's window. */
    public static void setKeyboardVisible(View view, boolean visible) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (visible) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
