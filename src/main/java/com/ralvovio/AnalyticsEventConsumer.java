/*
 * Captures an event time, a MediaItem and an int for deferred delivery through a ListenerSet.
 * invoke runs ListenerCheck.check on the listener, then passes the three captured values, plus
 * null, to AnalyticsEvents.mediaItemTransition. The fields are final, so every call forwards the
 * same values.
 */
package com.ralvovio;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventConsumer implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventInfo;
    public final MediaItem payload;
    public final int value;

    public AnalyticsEventConsumer(AnalyticsListener.EventTime eventInfo, MediaItem payload, int value) {
        this.eventInfo = eventInfo;
        this.payload = payload;
        this.value = value;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ListenerCheck.check(obj);
        AnalyticsEvents.mediaItemTransition(this.eventInfo, this.payload, this.value, null);
    }
}
