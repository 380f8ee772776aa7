package com.ralvovio.demo.clash;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.ralvovio.ClashActions;
import com.ralvovio.Permissions;

/**
 * Stand-in for the Clash service's VPN service (CMFA service.TunService). It opens no tun device:
 * once started it shows the app's service notification (Extension) and broadcasts the started
 * action to its own package; on the stop request (ClashActions.disconnectAction) it broadcasts the
 * stopped action and ends.
 */
public final class TunService extends Service {
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopTunnel();
        }
    };

    private ServiceNotificationProvider notification;
    private boolean running;

    @Override
    public void onCreate() {
        super.onCreate();
        notification = Extension.INSTANCE.getServiceNotification();
        if (notification != null) {
            notification.onCreate(this, lineName());
        }
        IntentFilter filter = new IntentFilter(ClashActions.disconnectAction());
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(stopReceiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (notification != null) {
            notification.requestDisplay(this);
            notification.onStateChanged(true, lineName(), "");
        }
        running = true;
        broadcast(ClashActions.startedAction());
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stopReceiver);
        if (running) {
            reportStopped();
        }
        if (notification != null) {
            notification.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always gives null here. The Clash service's TunService is a VpnService, which
        // the system binds with the VpnService.SERVICE_INTERFACE action. This stub extends plain
        // Service, so that bind gets no binder.
        return null;
    }

    private void stopTunnel() {
        if (running) {
            reportStopped();
        }
        stopForeground(true);
        stopSelf();
    }

    private void reportStopped() {
        running = false;
        if (notification != null) {
            notification.onStateChanged(false, lineName(), "");
        }
        broadcast(ClashActions.stoppedAction());
    }

    private String lineName() {
        String line = notification != null ? notification.currentLine() : null;
        return line != null ? line : "";
    }

    private void broadcast(String action) {
        sendBroadcast(new Intent(action).setPackage(getPackageName()), Permissions.broadcastPermission());
    }
}
