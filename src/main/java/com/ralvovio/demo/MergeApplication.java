/*
 * Adds crash reporting, push notifications and version-upgrade handling around BaseApplication's
 * startup. Android calls attachBaseContext first, which initializes Clash. onCreate then starts
 * Sentry, runs the base startup, builds the push service with the notification settings below and
 * hands it to LineRepository. It also registers default app events, runs Startup only in the main
 * process and checks for a version upgrade.
 */
package com.ralvovio.demo;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralvovio.AppContext;
import com.ralvovio.AppEvents;
import com.ralvovio.AppResources;
import com.ralvovio.ClassRefs;
import com.ralvovio.ColorResources;
import com.ralvovio.ConfigStore;
import com.ralvovio.AppVersion;
import kotlin.jvm.internal.Intrinsics;
import com.ralvovio.LineRepository;
import com.ralvovio.LaunchScreen;
import com.ralvovio.NotificationConfig;
import com.ralvovio.PushService;
import com.ralvovio.SentryHelper;
import com.ralvovio.Startup;
import com.ralvovio.demo.clash.Clash;

import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.Scope;
import io.sentry.Sentry;

public final class MergeApplication extends BaseApplication {
    private PushService pushService;

    /**
     * Supplies push notifications with their tap action, icons and accent color, using the same
     * logo as both the small and large icon.
     */
    private NotificationConfig notificationConfig = new NotificationConfig() {
        @Override public PendingIntent getContentIntent() {
            // Android 12 and later require a PendingIntent to declare its mutability, so
            // FLAG_MUTABLE is passed there and older versions get no flag. The intent brings an
            // existing launch activity to the front.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return PendingIntent.getActivity(MergeApplication.this, 0, new Intent(MergeApplication.this, LaunchScreen.INSTANCE.getLaunchActivity()).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), PendingIntent.FLAG_MUTABLE);
            } else {
                return PendingIntent.getActivity(MergeApplication.this, 0, new Intent(MergeApplication.this, LaunchScreen.INSTANCE.getLaunchActivity()).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), 0);
            }
        }

        @Override public int getSmallIcon() {
            return AppResources.ic_logo_notification;
        }

        @Override public int getColor() {
            return AppContext.getInstance().getContext().getResources().getColor(ColorResources.colorPrimary);
        }

        @Override public int getLargeIcon() {
            return AppResources.ic_logo_notification;
        }
    };

    private final void initPushService() {
        pushService = new PushService();
        pushService.init(MergeApplication.this, ClassRefs.wrap(LaunchScreen.INSTANCE.getLaunchActivity()));

        if (pushService != null) {
            pushService.setNotificationConfig(notificationConfig);
        }
        LineRepository.INSTANCE.attachPushService(pushService);
    }

    private final void initSentry() {
        try {
            // Options go through SentryHelper before the SDK starts, then the scope's current user
            // is replaced by SentryHelper.enrich of that user.
            SentryAndroid.init(MergeApplication.this, MergeApplication::configureSentryOptions);
            Sentry.configureScope(MergeApplication::configureSentryScope);
        } catch (Throwable exception) {
            // Crash reporting is optional; startup continues without it.
        }
    }

    private static final void configureSentryScope(Scope scope) {
        scope.setUser(SentryHelper.enrich(scope.getUser()));
    }

    private static final void configureSentryOptions(SentryAndroidOptions options) {
        SentryHelper.configure(options);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Clash.Companion.init(MergeApplication.this);
    }

    @Override
    public void onCreate() {
        // Sentry starts before BaseApplication.onCreate, and because initSentry swallows any
        // Throwable, startup goes on even if setup fails.
        initSentry();
        super.onCreate();
        initPushService();
        AppContext.getInstance().register(AppEvents.DEFAULT);

        String processName = AppVersion.getProcessName(this);
        String packageName = getPackageName();
        new StringBuilder().append("Process ").append(processName).append(" started");
        boolean isRemote = !Intrinsics.areEqual(processName, packageName);
        if (!isRemote) {
            Startup.INSTANCE.start();
        }
        ConfigStore config = ConfigStore.getInstance();
        // onVersionUpgrade fires whenever the stored swap version code is lower than the installed
        // build's version code.
        if (config.swapVersionCode() < AppVersion.getVersionCode()) {
            LineRepository.INSTANCE.onVersionUpgrade();
        }
    }
}
