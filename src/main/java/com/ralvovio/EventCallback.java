package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Forwards the fixed payload to the analytics listener on every call; the argument passed to
 * invoke is never forwarded.
 */
public final class EventCallback implements Callbacks.Callback {
    public final AnalyticsListener.OooO00o listener;
    public final EventPayload event;

    public EventCallback(AnalyticsListener.OooO00o listener, EventPayload event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.OooO00o listener = this.listener;
        EventPayload event = this.event;
        NullCastGuard.ensureNull(obj);
        com.google.android.exoplayer2.analytics.OooO00o.OoooOOO(listener, event, null);
    }
}
