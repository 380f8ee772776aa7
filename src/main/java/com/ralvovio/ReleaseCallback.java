/*
 * Event object that, once invoked, reports a player release using the event time stored at
 * construction.
 */
package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ReleaseCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime listener;

    public ReleaseCallback(AnalyticsListener.EventTime listener) {
        this.listener = listener;
    }

    @Override
    public final void invoke(Object obj) {
        // Hands the argument to NullCastGuard.ensureNull, then calls playerReleased with null as
        // the second argument.
        NullCastGuard.ensureNull(obj);
        AnalyticsEvents.playerReleased(this.listener, null);
    }
}
