/*
 * Application base that runs per-process startup in a fixed order. On Android P and later the main
 * process gets a WebView data directory suffix. Shared singletons are then initialized before
 * super.onCreate. Only the main process registers activity hooks, installs the default font and
 * applies the stored night mode, while analytics is initialized in every process.
 */
package com.ralvovio.demo;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import com.ralvovio.AppContext;
import com.ralvovio.AppVersion;
import com.ralvovio.ActivityHooks;
import com.ralvovio.Analytics;
import com.ralvovio.Component;
import com.ralvovio.ConfigStore;
import io.github.inflationx.viewpump.ViewPump;
import kotlin.jvm.internal.Intrinsics;
import com.ralvovio.Logger;
import com.ralvovio.PreferenceStore;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.calligraphy3.R;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        // setDataDirectorySuffix exists from API 28 and throws if a WebView was already created in
        // this process, so it is attempted first and any failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = AppVersion.queryProcessName(this);
            if (Intrinsics.areEqual(processName, getPackageName())) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        AppContext.init(this);
        Logger.init(this);
        PreferenceStore.INSTANCE.init(this);
        Component dexComponent = Component.INSTANCE.getInstance();
        // getInstance may return null, in which case this step is skipped.
        if (dexComponent != null) {
            dexComponent.init(this);
        }

        super.onCreate();
        if (AppVersion.isMainProcess(this)) {
            ActivityHooks.INSTANCE.register(this);
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Comfortaa-Bold-Simple.ttf").setFontAttrId(R.attr.fontPath).build()))
                    .build());
            AppCompatDelegate.setDefaultNightMode(ConfigStore.getInstance().getDayNightMode());
        }

        Analytics.INSTANCE.init(this);
    }
}
