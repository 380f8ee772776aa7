package com.ralvovio;

import android.app.Application;

/**
 * STAND-IN for the outside push service (its SDK and server are not part of this project). It
 * logs the screen a notification would open and receives no messages.
 */
public class PushService {

    public void init(Application application, ClassRefs launchActivity) {
        Logger.log("push stand-in started, opens " + launchActivity.getClassName());
    }

    /** The look a notification would have; kept, as the push SDK keeps it. */
    private NotificationConfig notificationConfig;

    public void setNotificationConfig(NotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }
}
