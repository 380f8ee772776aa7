package com.ralvovio;

import android.app.PendingIntent;

/**
 * What the VPN service's notification shows: its channel, small icon and the screen a tap opens.
 */
public final class ServiceSpec {
    private final String channelId;
    private final int notifyIconRes;
    private final PendingIntent contentIntent;

    public ServiceSpec(String channelId, int notifyIconRes, PendingIntent contentIntent) {
        this.channelId = channelId;
        this.notifyIconRes = notifyIconRes;
        this.contentIntent = contentIntent;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getNotifyIconRes() {
        return notifyIconRes;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }
}
