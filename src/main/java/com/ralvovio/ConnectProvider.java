package com.ralvovio;

import android.content.Context;

import com.ralvovio.connect.Line;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Base of the VPN connect providers. A provider loads lines from subscriptions into its core,
 * connects and disconnects, and reports every connection step through setState; observeState
 * replays the latest step. The PlaybackController methods are how LineRepository drives it.
 */
public abstract class ConnectProvider implements PlaybackController {
    private final BehaviorSubject<ConnectState> states = BehaviorSubject.create(ConnectState.Idle);
    private volatile ConnectState state = ConnectState.Idle;
    private volatile Line selectedLine;

    /** Starts the VPN with the current rules and line. */
    public abstract void connect();

    @Override
    public abstract void disconnect();

    /** Drops what the provider keeps about the running connection. */
    public abstract void reset();

    /** Emits the delay of the line in ms, -1 when it cannot be reached. */
    public abstract Observable measureDelay(Line line);

    /** Hands the routing mode, the settings and the selected line to the core. */
    public abstract Observable applyRuleAndConfig();

    /** Called with the screen's context and arguments before a connection is made. */
    public abstract void onPrepare(Context context, Object... args);

    /** Loads the lines of the subscription and of the free subscription (either may be null). */
    public abstract Observable onRequestUpdateSub(Subscription subscription, Subscription freeSubscription);

    /** The notification of the VPN service. */
    public abstract ServiceController createServiceController(Context context, ServiceSpec spec);

    public Context getContext() {
        return AppContext.getInstance().getContext();
    }

    @Override
    public boolean isConnected() {
        return state == ConnectState.Connected;
    }

    public ConnectState getState() {
        return state;
    }

    public void setState(ConnectState state, String message) {
        this.state = state;
        Logger.log("ConnectProvider", "state " + state + (message == null || message.isEmpty() ? "" : " " + message));
        states.onNext(state);
    }

    public Line getSelectedLine() {
        return selectedLine;
    }

    public void setSelectedLine(Line line) {
        this.selectedLine = line;
    }

    public RuleMode getRuleMode() {
        return AppPreferences.INSTANCE.getRoute();
    }

    /** Per-app proxy: only the listed apps go through the VPN. */
    public boolean getAppRules() {
        return AppPreferences.INSTANCE.isProxyApp();
    }

    /**
     * The apps of the per-app proxy, one package name per line (the app's proxy-app list; the
     * name of this getter is the one the provider calls).
     */
    public String getDnsConfig() {
        return AppPreferences.INSTANCE.getProxyAppList();
    }

    /** Share the proxy with the local network (allow-lan). */
    public boolean getLanConfig() {
        return AppPreferences.INSTANCE.isProxyShare();
    }

    public boolean getIpv6Config() {
        return AppPreferences.INSTANCE.isIpv6();
    }

    // PlaybackController: how LineRepository drives the provider.

    /** Selects the line, applies rules and settings, then starts the VPN. Emits true. */
    @Override
    public Observable connect(Line line) {
        setSelectedLine(line);
        return applyRuleAndConfig().map(applied -> {
            connect();
            return Boolean.TRUE;
        });
    }

    @Override
    public Observable observeBetween(Subscription subscription, Subscription freeSubscription) {
        return onRequestUpdateSub(subscription, freeSubscription);
    }

    @Override
    public Observable observeState() {
        return states;
    }

    @Override
    public void notifyEvent(Context context, Object... event) {
        onPrepare(context, event);
    }

    /** Sets the state to Idle. */
    @Override
    public void initialize() {
        setState(ConnectState.Idle, "");
    }

    /** Stops a running connection. */
    @Override
    public void release() {
        if (isConnected()) {
            disconnect();
        }
        reset();
    }
}
