/*
 * Keeps one notification builder, created on first use, that every update edits in place.
 * requestDisplay starts the service in the foreground with it and sets the displayed flag.
 * updateState and updateTraffic change its texts and then repost it under the same id, but only
 * while that flag is set, so changes made earlier show up once requestDisplay runs. onDestroy
 * clears the flag and cancels the notification, after which updates no longer repost it.
 */
package com.ralvovio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The VPN service's ongoing notification: the app name, the connection state with the line and,
 * while connected, the traffic speeds.
 */
public class ServiceController {
    /**
     * The one id used by startForeground, notify and cancel, so each call replaces or removes the
     * same notification.
     */
    private static final int NOTIFICATION_ID = 0x564E;

    private final Context context;
    private final ServiceSpec spec;
    private NotificationCompat.Builder builder;
    private boolean displayed;

    public ServiceController(Context context, ServiceSpec spec) {
        // Only the application context is kept, not the context the caller passed in.
        this.context = context.getApplicationContext();
        this.spec = spec;
    }

    public int getNotifyIconRes() {
        return spec.getNotifyIconRes();
    }

    public synchronized NotificationCompat.Builder getBuilder() {
        // Lazy and synchronized, so concurrent callers get the same builder and the channel is
        // registered once per controller.
        if (builder == null) {
            // From API 26 a notification needs a registered channel, so the channel is created
            // before the builder that names it.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(spec.getChannelId(),
                        context.getString(R.string.connect_notify_channel), NotificationManager.IMPORTANCE_LOW));
            }
            builder = new NotificationCompat.Builder(context, spec.getChannelId())
                    .setSmallIcon(spec.getNotifyIconRes())
                    .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setContentIntent(spec.getContentIntent())
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setShowWhen(false)
                    .setPriority(NotificationCompat.PRIORITY_LOW);
        }
        return builder;
    }

    public void onCreate(Service service, String content) {
        getBuilder().setContentText(content);
    }

    public synchronized void onDestroy() {
        // With the flag off, later updates still edit the builder but refresh no longer posts it.
        displayed = false;
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }

    public void updateState(ConnectState state, String remoteAddress, String log) {
        // For example, a Connected state with remote address "hk1" gives the connected label
        // followed by " · hk1"; a null or empty address leaves just the label.
        String text = context.getString(labelOf(state));
        if (remoteAddress != null && !remoteAddress.isEmpty()) {
            text = text + " · " + remoteAddress;
        }
        NotificationCompat.Builder b = getBuilder().setContentText(text);
        // Leaving Connected drops the speed line that updateTraffic wrote, so it is not shown
        // while connecting or stopped.
        if (state != ConnectState.Connected) {
            b.setSubText(null);
        }
        // A non-empty log is shown in the expanded view below the state text.
        if (log != null && !log.isEmpty()) {
            b.setStyle(new NotificationCompat.BigTextStyle().bigText(text + "\n" + log));
        }
        refresh();
    }

    /** when, if positive, is the time shown on the notification. */
    public void updateTraffic(long when, TrafficInfo traffic) {
        NotificationCompat.Builder b = getBuilder().setSubText(context.getString(R.string.connect_notify_traffic,
                Formatter.formatFileSize(context, traffic.getUpSpeed()),
                Formatter.formatFileSize(context, traffic.getDownSpeed())));
        // A time of zero or less leaves the notification's current time setting unchanged.
        if (when > 0) {
            b.setWhen(when).setShowWhen(true);
        }
        refresh();
    }

    /** Puts the service in the foreground with this notification. */
    public synchronized void requestDisplay(Service service) {
        service.startForeground(NOTIFICATION_ID, getBuilder().build());
        // From here on, refresh reposts each update.
        displayed = true;
    }

    private synchronized void refresh() {
        // Before requestDisplay or after onDestroy nothing is posted; the builder keeps the
        // changes for the next display.
        if (displayed) {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, getBuilder().build());
        }
    }

    private static int labelOf(ConnectState state) {
        switch (state) {
            case Connecting:
                return R.string.connect_notify_connecting;
            case Connected:
                return R.string.connect_notify_connected;
            case Stopping:
                return R.string.connect_notify_stopping;
            // Any other state, including a stopped one, gets the stopped label.
            default:
                return R.string.connect_notify_stopped;
        }
    }
}
