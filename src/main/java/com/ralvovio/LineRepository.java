package com.ralvovio;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hwangjr.rxbus.RxBus;
import com.ralvovio.connect.Line;
import com.ralvovio.connect.clash.ConnectProviderClashImpl;
import com.ralvovio.connect.free.MmkvManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * The lines and the VPN connection, for the screens: loads lines from the subscriptions through
 * the Clash connect provider, keeps the selected line, connects and disconnects, and posts every
 * connection step on RxBus under TAG_CONNECT_STATE (payload: the ConnectState).
 */
public final class LineRepository {
    public static final LineRepository INSTANCE = new LineRepository();

    /** RxBus tag of the connection steps; the event is the new ConnectState. */
    public static final String TAG_CONNECT_STATE = "connect_state_changed";

    private static final String KEY_SELECTED_LINE = "selected_line";
    private static final String NOTIFICATION_CHANNEL = "vpn_service";

    private final List<Line> lines = new CopyOnWriteArrayList<>();
    private volatile Line selectedLine;
    private volatile AppConnectProvider provider;
    private PreferenceStore store;
    private String[] domainRules;
    private String aclUrl;
    private String[] connectedDomainRules;
    private String connectedAclUrl;

    private LineRepository() {
    }

    /**
     * Loads the lines of the user's subscription and of the free subscription (either may be
     * null) into the core and emits them; they become the cached lines.
     */
    @SuppressWarnings("unchecked")
    public static Observable<List<Line>> merge(Subscription subscription, Subscription freeSubscription) {
        return (Observable<List<Line>>) INSTANCE.provider().observeBetween(subscription, freeSubscription)
                .map(result -> INSTANCE.onLinesLoaded((List<Line>) result));
    }

    /** A copy of the lines of the last load (empty before the first). */
    public static List<Line> cachedLines() {
        return new ArrayList<>(INSTANCE.lines);
    }

    public boolean hasLines() {
        return !lines.isEmpty();
    }

    /** Lines are loaded and one is selected. */
    public boolean isReady() {
        return hasLines() && selectedLine != null;
    }

    public boolean isConnected() {
        AppConnectProvider p = provider;
        return p != null && p.isConnected();
    }

    public ConnectState getState() {
        AppConnectProvider p = provider;
        return p == null ? ConnectState.Idle : p.getState();
    }

    public Line getSelectedLine() {
        return selectedLine;
    }

    /** The selection is remembered by name and used by the next connect. */
    public void selectLine(Line line) {
        selectedLine = line;
        if (line != null) {
            store().putString(KEY_SELECTED_LINE, line.getName());
        }
        AppConnectProvider p = provider;
        if (p != null) {
            p.setSelectedLine(line);
        }
    }

    /**
     * Asks for the VPN permission when Android needs it (the activity shows the system dialog),
     * then applies the rules and the selected line and starts the VPN service. Emits true once
     * the service is asked to start; a refused permission fails with IllegalAccessException.
     */
    @SuppressWarnings("unchecked")
    public Observable<Boolean> createConnectObservable(FragmentActivity activity) {
        AppConnectProvider p = provider();
        return requestVpnPermission(activity).flatMap(granted -> {
            p.notifyEvent(activity);
            connectedDomainRules = domainRules;
            connectedAclUrl = aclUrl;
            return (Observable<Boolean>) p.connect(selectedLine);
        });
    }

    /** Connects again with the current line, e.g. after the line changed while connected. */
    public void startVpn(FragmentActivity activity) {
        createConnectObservable(activity).subscribe(
                started -> Logger.log("LineRepository", "vpn restarted"),
                error -> Logger.error("vpn restart failed", error));
    }

    public void stop() {
        AppConnectProvider p = provider;
        if (p != null) {
            p.disconnect();
        }
    }

    /** The last connection was made with other host rules or ACL than the current ones. */
    public boolean isConfigChanged() {
        return !Arrays.equals(domainRules, connectedDomainRules) || !Objects.equals(aclUrl, connectedAclUrl);
    }

    /** Rules ("domain:host") for the panel hosts, from the remote config. */
    public void setDomainRules(String[] rules) {
        this.domainRules = rules == null ? null : rules.clone();
    }

    public void setAclUrl(String aclUrl) {
        this.aclUrl = aclUrl;
    }

    /**
     * Called once per application start (the repository needs nothing of the push client), which
     * begins without lines and with a provider bound to that application's Clash instance (a host
     * may start several applications in one process).
     */
    public synchronized void attachPushService(PushService pushService) {
        provider = null;
        lines.clear();
        selectedLine = null;
        connectedDomainRules = null;
        connectedAclUrl = null;
    }

    /** A new app version drops the remembered line and the imported free servers. */
    public void onVersionUpgrade() {
        store().remove(KEY_SELECTED_LINE);
        MmkvManager.INSTANCE.clearServers();
    }

    /**
     * Makes the loaded lines the cached ones. A line with the name of the selected (or
     * remembered) line becomes the selected line, so the screens keep the selection.
     */
    private List<Line> onLinesLoaded(List<Line> loaded) {
        List<Line> result = loaded != null ? loaded : new ArrayList<Line>();
        lines.clear();
        lines.addAll(result);
        Line current = selectedLine;
        String name = current != null ? current.getName() : store().readString(KEY_SELECTED_LINE);
        if (name != null) {
            for (Line line : result) {
                if (name.equals(line.getName())) {
                    selectLine(line);
                    break;
                }
            }
        }
        return result;
    }

    private synchronized AppConnectProvider provider() {
        if (provider == null) {
            AppConnectProvider p = new AppConnectProvider();
            p.setSelectedLine(selectedLine);
            p.observeState().subscribe(state -> postState((ConnectState) state));
            p.initialize();
            provider = p;
        }
        return provider;
    }

    /** RxBus is used from the main thread only. */
    private static void postState(ConnectState state) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            RxBus.get().post(TAG_CONNECT_STATE, state);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> RxBus.get().post(TAG_CONNECT_STATE, state));
        }
    }

    private PreferenceStore store() {
        if (store == null) {
            store = new PreferenceStore("_line_repository");
        }
        return store;
    }

    private static Observable<Boolean> requestVpnPermission(FragmentActivity activity) {
        return Observable.create(subscriber -> {
            Intent consent = VpnService.prepare(activity);
            if (consent == null) {
                subscriber.onNext(Boolean.TRUE);
                subscriber.onCompleted();
            } else {
                VpnPermissionFragment.request(activity, consent, subscriber);
            }
        });
    }

    /** The provider the app connects with: Clash, with the app's service notification. */
    private static final class AppConnectProvider extends ConnectProviderClashImpl {
        @Override
        public ServiceController createServiceController(Context context, ServiceSpec spec) {
            return new ServiceController(context, spec);
        }

        /** Listens to the Clash service and installs the service notification. */
        @Override
        public void initialize() {
            super.initialize();
            Context context = getContext().getApplicationContext();
            bindClash((Application) context);
            bindServiceNotification(serviceSpec(context));
        }

        private static ServiceSpec serviceSpec(Context context) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            PendingIntent content = null;
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
                content = PendingIntent.getActivity(context, 0, launch, flags);
            }
            return new ServiceSpec(NOTIFICATION_CHANNEL, AppResources.ic_logo_notification, content);
        }
    }

    /** Shows the system VPN permission dialog and reports the answer. */
    public static final class VpnPermissionFragment extends Fragment {
        private static final int REQUEST_VPN = 0x5650;
        private static final String TAG = "vpn_permission";

        private Intent consent;
        private Subscriber<? super Boolean> subscriber;

        static void request(FragmentActivity activity, Intent consent, Subscriber<? super Boolean> subscriber) {
            VpnPermissionFragment fragment = new VpnPermissionFragment();
            fragment.consent = consent;
            fragment.subscriber = subscriber;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (consent != null) {
                startActivityForResult(consent, REQUEST_VPN);
            } else {
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_VPN) {
                return;
            }
            if (subscriber != null) {
                if (resultCode == Activity.RESULT_OK) {
                    subscriber.onNext(Boolean.TRUE);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IllegalAccessException("VPN permission refused"));
                }
            }
            finish();
        }

        private void finish() {
            subscriber = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
