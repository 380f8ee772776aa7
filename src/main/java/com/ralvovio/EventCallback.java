/*
 * Event object that, once invoked, reports a player error using the event time and exception
 * stored at construction.
 */
package com.ralvovio;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime listener;
    public final PlaybackException event;

    public EventCallback(AnalyticsListener.EventTime listener, PlaybackException event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final void invoke(Object obj) {
        NullCastGuard.ensureNull(obj);
        AnalyticsEvents.playerError(this.listener, this.event, null);
    }
}
