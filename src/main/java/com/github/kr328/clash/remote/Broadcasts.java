package com.github.kr328.clash.remote;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralvovio.Intents;
import com.ralvovio.Log;
import com.ralvovio.NullCastGuard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks whether Clash is running from this package's own broadcasts. The registered flag lets
 * register and unregister each be called repeatedly.
 */
public final class Broadcasts {
    private final Application application;
    private final List<Object> listeners;
    private boolean registered;
    private final BroadcastReceiver receiver;
    private boolean running;

    public Broadcasts(Application application) {
        this.application = application;
        this.listeners = new ArrayList();
        this.receiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                String action;
                Iterator iterator;
                Iterator listenerIterator;
                // only broadcasts addressed to this package are handled
                if (Intrinsics.areEqual(intent != null ? intent.getPackage() : null, context != null ? context.getPackageName() : null)) {
                    if (intent != null) {
                        action = intent.getAction();
                    } else {
                        action = null;
                    }
                    Intents intents = Intents.INSTANCE;
                    // Service recreation and Clash stopped both clear running, and only Clash
                    // started sets it. Profile changed and profile loaded leave it unchanged.
                    if (Intrinsics.areEqual(action, intents.getActionServiceRecreated())) {
                        setRunning(false);
                        Iterable iterable = Broadcasts.getListeners(Broadcasts.this);
                        listenerIterator = iterable.iterator();
                        while (true) {
                            if (!listenerIterator.hasNext()) {
                                return;
                            }
                            NullCastGuard.ensureNull(listenerIterator.next());
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(action, intents.getActionClashStarted())) {
                        setRunning(true);
                        Iterable iterable2 = Broadcasts.getListeners(Broadcasts.this);
                        iterator = iterable2.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                return;
                            }
                            NullCastGuard.ensureNull(iterator.next());
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(action, intents.getActionClashStopped())) {
                        setRunning(false);
                        Iterable iterable3 = Broadcasts.getListeners(Broadcasts.this);
                        iterator = iterable3.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                return;
                            }
                            NullCastGuard.ensureNull(iterator.next());
                            intent.getStringExtra("stop_reason");
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(action, intents.getActionProfileChanged())) {
                        Iterable iterable4 = Broadcasts.getListeners(Broadcasts.this);
                        listenerIterator = iterable4.iterator();
                        while (true) {
                            if (!listenerIterator.hasNext()) {
                                return;
                            }
                            NullCastGuard.ensureNull(listenerIterator.next());
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(action, intents.getActionProfileLoaded())) {
                        Iterable iterable5 = Broadcasts.getListeners(Broadcasts.this);
                        listenerIterator = iterable5.iterator();
                        while (true) {
                            if (!listenerIterator.hasNext()) {
                                return;
                            }
                            NullCastGuard.ensureNull(listenerIterator.next());
                            throw null;
                        }
                    } else {
                        // Actions other than the five in the filter are ignored.
                        return;
                    }
                }
            }
        };
    }

    /**
     * Static accessor that lets the anonymous receiver reach the listener list.
     */
    public static final List getListeners(Broadcasts broadcasts) {
        return broadcasts.listeners;
    }

    public final void register() {
        // A second call while already registered does nothing.
        if (!this.registered) {
            try {
                Context context = this.application;
                BroadcastReceiver receiver = this.receiver;
                IntentFilter intentFilter = new IntentFilter();
                Intents reference = Intents.INSTANCE;
                // The filter must list the same five actions the receiver checks; an action added
                // only here is received and then ignored.
                intentFilter.addAction(reference.getActionServiceRecreated());
                intentFilter.addAction(reference.getActionClashStarted());
                intentFilter.addAction(reference.getActionClashStopped());
                intentFilter.addAction(reference.getActionProfileChanged());
                intentFilter.addAction(reference.getActionProfileLoaded());
                Unit unit = Unit.INSTANCE;
                context.registerReceiver(receiver, intentFilter);
                // registered is set only after registerReceiver returns, so a failed registration
                // is logged and the next call tries again.
                this.registered = true;
                // running starts from whether the status provider reports a current profile. A
                // null name or a failed query counts as not running.
                this.running = new StatusClient(this.application).getCurrentProfile() != null;
            } catch (Exception e) {
                Log.INSTANCE.w("Register global receiver: " + e, e);
            }
        }
    }

    public final void setRunning(boolean z) {
        this.running = z;
    }

    public final void unregister() {
        if (this.registered) {
            try {
                // If unregisterReceiver throws, both flags keep their values and the next call
                // tries again.
                this.application.unregisterReceiver(this.receiver);
                this.registered = false;
                this.running = false;
            } catch (Exception e) {
                Log.INSTANCE.w("Unregister global receiver: " + e, e);
            }
        }
    }
}
