/*
 * Listens for this app's own service broadcasts and keeps a running flag in step with them.
 * register installs one receiver for five actions and seeds running from the status provider.
 * unregister removes that receiver and clears running, and the registered flag keeps both calls
 * from repeating their work. The receiver filters by package, then maps each action to a change of
 * running and walks the listener list. running is written both from the receiver callback and from
 * register and unregister.
 */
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

import kotlin.jvm.internal.Intrinsics;

public final class Broadcasts {
    private final Application application;
    private final List<Object> listeners;
    /**
     * True only between a successful registerReceiver and a successful unregisterReceiver. It
     * guards both methods against being applied twice.
     */
    private boolean registered;
    private final BroadcastReceiver receiver;
    /**
     * Last known running state. It is set from the status provider on register, changed by the
     * started, stopped and service-recreated broadcasts, and cleared by unregister.
     */
    private boolean running;

    public Broadcasts(Application application) {
        this.application = application;
        this.listeners = new ArrayList();
        // Created once in the constructor, so register and unregister pass the same receiver
        // instance; unregisterReceiver needs that instance to find the registration.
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
                    // Service recreated and Clash stopped both clear running, and Clash started
                    // sets it. Profile changed and profile loaded leave it as it is, and an
                    // unmatched action returns without touching state.
                    if (Intrinsics.areEqual(action, intents.getActionServiceRecreated())) {
                        setRunning(false);
                        listenerIterator = listeners.iterator();
                        while (true) {
                            if (!listenerIterator.hasNext()) {
                                return;
                            }
                            NullCastGuard.ensureNull(listenerIterator.next());
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(action, intents.getActionClashStarted())) {
                        setRunning(true);
                        iterator = listeners.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                return;
                            }
                            NullCastGuard.ensureNull(iterator.next());
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(action, intents.getActionClashStopped())) {
                        setRunning(false);
                        iterator = listeners.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                return;
                            }
                            NullCastGuard.ensureNull(iterator.next());
                            intent.getStringExtra("stop_reason");
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(action, intents.getActionProfileChanged())) {
                        listenerIterator = listeners.iterator();
                        while (true) {
                            if (!listenerIterator.hasNext()) {
                                return;
                            }
                            NullCastGuard.ensureNull(listenerIterator.next());
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(action, intents.getActionProfileLoaded())) {
                        listenerIterator = listeners.iterator();
                        while (true) {
                            if (!listenerIterator.hasNext()) {
                                return;
                            }
                            NullCastGuard.ensureNull(listenerIterator.next());
                            throw null;
                        }
                    } else {
                        return;
                    }
                }
            }
        };
    }

    /**
     * Only the first call made while unregistered does any work. A repeated call returns at once.
     */
    public final void register() {
        if (!this.registered) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                Intents intents = Intents.INSTANCE;
                intentFilter.addAction(intents.getActionServiceRecreated());
                intentFilter.addAction(intents.getActionClashStarted());
                intentFilter.addAction(intents.getActionClashStopped());
                intentFilter.addAction(intents.getActionProfileChanged());
                intentFilter.addAction(intents.getActionProfileLoaded());
                this.application.registerReceiver(this.receiver, intentFilter);
                // registered is set before the profile query, so a later unregister still removes
                // the receiver. running starts true when the provider reports a current profile
                // name, and false when the query returns null or fails, since getCurrentProfile
                // catches its own exceptions.
                this.registered = true;
                this.running = new StatusClient(this.application).getCurrentProfile() != null;
            } catch (Exception e) {
                // A failure in registerReceiver is only logged. registered stays false, so a later
                // register call tries again.
                Log.INSTANCE.w("Register global receiver: " + e, e);
            }
        }
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Mirrors register: on success both flags are cleared. If unregisterReceiver throws, the
     * warning is logged and registered stays true, so unregister can be called again.
     */
    public final void unregister() {
        if (this.registered) {
            try {
                this.application.unregisterReceiver(this.receiver);
                this.registered = false;
                this.running = false;
            } catch (Exception e) {
                Log.INSTANCE.w("Unregister global receiver: " + e, e);
            }
        }
    }
}
