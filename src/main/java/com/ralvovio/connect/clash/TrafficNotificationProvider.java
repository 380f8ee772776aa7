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

/**
 * Notification provider for the Clash service. It forwards everything to the ServiceController and
 * polls the core's traffic once a second while connected.
 */
public final class TrafficNotificationProvider extends ServiceNotificationProvider {
    final ConnectProviderClashImpl impl;
    final ServiceController serviceController;
    private final TrafficInfo trafficStats;
    private Subscription trafficSubscription;

    TrafficNotificationProvider(ServiceController serviceController, ConnectProviderClashImpl impl) {
        super();
        this.trafficStats = new TrafficInfo();
        this.serviceController = serviceController;
        this.impl = impl;
    }

    // Keeps only the characters whose low byte is an ASCII digit
    private static String digitsOf(CharSequence text) {
        StringBuilder builder = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            // The cast keeps only the low 8 bits, so a non-ASCII char such as U+0130 also passes.
            // A decimal point is dropped: "12.5 KB/s" becomes "125".
            byte b = (byte) charAt;
            if (48 <= b && b < 58) {
                builder.append(charAt);
            }
        }
        // Text without digits counts as 0.
        return builder.length() == 0 ? "0" : builder.toString();
    }

    /**
     * Reads the four traffic entries of Clash.traffic(): up total, up speed, down total, down
     * speed. The notification then gets the updated stats with 0 as its first argument.
     */
    private static Unit updateTraffic(TrafficNotificationProvider trafficNotificationProvider, ServiceController serviceController, Long tick) {
        String[] trafficArr = Clash.Companion.get().traffic();
        trafficNotificationProvider.trafficStats.setUpSpeed(Long.parseLong(digitsOf(trafficArr[1])));
        trafficNotificationProvider.trafficStats.setDownSpeed(Long.parseLong(digitsOf(trafficArr[3])));
        trafficNotificationProvider.trafficStats.setUpTotal(Long.parseLong(digitsOf(trafficArr[0])));
        trafficNotificationProvider.trafficStats.setDownTotal(Long.parseLong(digitsOf(trafficArr[2])));
        serviceController.updateTraffic(0L, trafficNotificationProvider.trafficStats);
        return Unit.INSTANCE;
    }

    private static void onTick(Function1 function, java.lang.Object v) {
        function.invoke(v);
    }

    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public void onTrafficUpdated(Long uploadTotal, long uploadBytes, long downloadBytes) {
    }

    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public String currentLine() {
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
        String auguryContent = EmailValidator.format(content, content);
        this.serviceController.onCreate(service, auguryContent);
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
        // The old poll is always stopped first, so there is never more than one poll and a
        // disconnect ends polling.
        Subscription trafficSubscription = this.trafficSubscription;
        if (trafficSubscription != null) {
            trafficSubscription.unsubscribe();
        }

        if (connected) {
            // One tick per second. Each tick reads the core and refreshes the notification.
            Observable interval = Observable.interval(1L, TimeUnit.SECONDS);
            Function1 tickHandler = tick -> updateTraffic(this, this.serviceController, (Long) tick);
            this.trafficSubscription = interval.subscribe(value -> onTick(tickHandler, value));
        }
    }

    @Override  // com.ralvovio.demo.clash.ServiceNotificationProvider
    public void requestDisplay(Service service) {
        this.serviceController.requestDisplay(service);
    }
}
