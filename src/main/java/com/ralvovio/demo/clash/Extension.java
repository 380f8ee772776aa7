package com.ralvovio.demo.clash;

/**
 * The app's hooks into the VPN service: the notification the service shows.
 */
public final class Extension {
    public static final Extension INSTANCE = new Extension();

    private volatile ServiceNotificationProvider serviceNotification;

    private Extension() {
    }

    public ServiceNotificationProvider getServiceNotification() {
        return serviceNotification;
    }

    public void setServiceNotification(ServiceNotificationProvider serviceNotification) {
        this.serviceNotification = serviceNotification;
    }
}
