package com.ralvovio.demo.clash;

import android.app.Service;

import androidx.core.app.NotificationCompat;

/**
 * The notification of the VPN service. The service (TunService) reads the one installed in
 * Extension: it calls onCreate when it is created, requestDisplay to go to the foreground,
 * onStateChanged when the tunnel starts or stops and onDestroy at its end.
 */
public abstract class ServiceNotificationProvider {

    /** Called with the traffic counters while the tunnel runs. */
    public abstract void onTrafficUpdated(Long uploadTotal, long uploadBytes, long downloadBytes);

    /** Name of the line the tunnel uses, or null. */
    public abstract String currentLine();

    public abstract int getAppNameRes();

    public abstract int getAppNotifyIconRes();

    public abstract NotificationCompat.Builder getBuilder();

    /** Hook for the service's creation; subclasses that override it call super first. */
    public void onCreate(Service service, String content) {
    }

    /** Hook for the service's end; subclasses that override it call super first. */
    public void onDestroy() {
    }

    public abstract void onStateChanged(boolean connected, String remoteAddress, String log);

    /** Shows the notification and puts the service in the foreground. */
    public abstract void requestDisplay(Service service);
}
