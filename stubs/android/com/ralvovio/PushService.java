package com.ralvovio;

import android.app.Application;

/**
 * STAND-IN for the outside push service (its SDK and server are not part of this project). It
 * keeps what the app gives it, the screen a notification opens and how notifications look, and
 * receives no messages.
 */
public class PushService {

    private Application application;
    private ClassRefs launchActivity;
    private NotificationConfig notificationConfig;

    public void init(Application application, ClassRefs launchActivity) {
        this.application = application;
        this.launchActivity = launchActivity;
        Logger.log("push stand-in started, opens " + launchActivity.getClassName());
    }

    public void setNotificationConfig(NotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public ClassRefs getLaunchActivity() {
        return launchActivity;
    }
}
