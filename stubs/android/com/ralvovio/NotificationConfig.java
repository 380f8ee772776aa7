package com.ralvovio;

import android.app.PendingIntent;

/**
 * Part of the push STAND-IN (see PushService): how the push service's notifications look and
 * what they open. The app supplies it.
 */
public abstract class NotificationConfig {

    public abstract PendingIntent getContentIntent();

    public abstract int getSmallIcon();

    public abstract int getColor();

    public abstract int getLargeIcon();
}
