/*
 * Feeds the Clash service notification with app resources, the selected line and live traffic, and
 * hands notification work and state to a ServiceController. onStateChanged drives it: it updates
 * the controller's state and, while connected, polls Clash.traffic() once a second. Each tick
 * converts the text entries to bytes in one shared TrafficInfo and passes that to the controller.
 * Every state change stops the previous poll first, so at most one poll runs at a time.
 */
package com.ralvovio.connect.clash;

import android.app.Service;

import androidx.core.app.NotificationCompat;

import com.ralvovio.AppStrings;
import com.ralvovio.ConnectState;
import com.ralvovio.EmailValidator;
import com.ralvovio.ServiceController;
import com.ralvovio.TrafficInfo;
import com.ralvovio.connect.Line;
import com.ralvovio.demo.clash.Clash;
import com.ralvovio.demo.clash.ServiceNotificationProvider;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.Subscription;

public final class TrafficNotificationProvider extends ServiceNotificationProvider {
    final ConnectProviderClashImpl impl;
    final ServiceController serviceController;
    /**
     * A single instance, overwritten on every tick and passed to the controller each time.
     */
    private final TrafficInfo trafficStats;
    /**
     * The current one-second poll, or the last one after it was unsubscribed; only onStateChanged
     * starts or stops it.
     */
    private Subscription trafficSubscription;

    TrafficNotificationProvider(ServiceController serviceController, ConnectProviderClashImpl impl) {
        super();
        this.trafficStats = new TrafficInfo();
        this.serviceController = serviceController;
        this.impl = impl;
    }

    // Reads a traffic text back as bytes: its number, decimal point kept, times its binary unit,
    // so "12.50 KiB/s" gives 12800 and "300 B" gives 300
    private static long bytesOf(CharSequence text) {
        StringBuilder builder = new StringBuilder();
        long unit = 1;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (('0' <= charAt && charAt <= '9') || charAt == '.') {
                builder.append(charAt);
            } else if (unit == 1 && "KMGT".indexOf(charAt) >= 0) {
                unit = 1L << (10 * ("KMGT".indexOf(charAt) + 1));
            }
        }
        // Text without digits counts as 0.
        return builder.length() == 0 ? 0 : (long) (Double.parseDouble(builder.toString()) * unit);
    }

    /**
     * Reads the four traffic entries of Clash.traffic(): up total, up speed, down total, down
     * speed. The notification then gets the updated stats with 0 as its first argument.
     */
    private static Unit updateTraffic(TrafficNotificationProvider trafficNotificationProvider, ServiceController serviceController, Long tick) {
        String[] trafficArr = Clash.Companion.get().traffic();
        trafficNotificationProvider.trafficStats.setUpSpeed(bytesOf(trafficArr[1]));
        trafficNotificationProvider.trafficStats.setDownSpeed(bytesOf(trafficArr[3]));
        trafficNotificationProvider.trafficStats.setUpTotal(bytesOf(trafficArr[0]));
        trafficNotificationProvider.trafficStats.setDownTotal(bytesOf(trafficArr[2]));
        serviceController.updateTraffic(0L, trafficNotificationProvider.trafficStats);
        return Unit.INSTANCE;
    }

    private static void onTick(Function1 function, Object v) {
        function.invoke(v);
    }

    /**
     * Left empty; this class reads traffic itself through the one-second poll started in
     * onStateChanged.
     */
    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public void onTrafficUpdated(Long uploadTotal, long uploadBytes, long downloadBytes) {
    }

    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public String currentLine() {
        // Returns null when no line is selected.
        Line selectedLine = ConnectProviderClashImpl.selectedLineOf(this.impl);
        return selectedLine == null ? null : selectedLine.getName();
    }

    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public int getAppNameRes() {
        return AppStrings.app_name;
    }

    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public int getAppNotifyIconRes() {
        return this.serviceController.getNotifyIconRes();
    }

    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public NotificationCompat.Builder getBuilder() {
        return this.serviceController.getBuilder();
    }

    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public void onCreate(Service service, String content) {
        super.onCreate(service, content);
        String formattedContent = EmailValidator.format(content, content);
        this.serviceController.onCreate(service, formattedContent);
    }

    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public void onDestroy() {
        super.onDestroy();
        this.serviceController.onDestroy();
    }

    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public void onStateChanged(boolean connected, String remoteAddress, String connectLogContent) {
        ConnectState state = connected ? ConnectState.Connected : ConnectState.Stopped;
        this.serviceController.updateState(state, remoteAddress, "");
        // The previous poll is stopped whatever the new state is, so a disconnect ends polling and
        // a repeated connect does not start a second poll.
        Subscription trafficSubscription = this.trafficSubscription;
        if (trafficSubscription != null) {
            trafficSubscription.unsubscribe();
        }

        if (connected) {
            // One tick per second. Each tick reads the core and refreshes the notification; a
            // tick that fails ends the poll instead of crashing the app.
            Observable interval = Observable.interval(1L, TimeUnit.SECONDS);
            Function1 tickHandler = tick -> updateTraffic(this, this.serviceController, (Long) tick);
            this.trafficSubscription = interval.subscribe(value -> onTick(tickHandler, value), error -> { });
        }
    }

    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public void requestDisplay(Service service) {
        this.serviceController.requestDisplay(service);
    }
}
