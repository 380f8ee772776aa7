/*
 * Packages an event time and an int so a ListenerSet can deliver them later: invoke passes the
 * listener to ListenerCheck.check, then forwards both stored values to
 * AnalyticsEvents.playbackStateChanged with null as the last argument.
 */
package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventInfo;
    public final int value;

    public AnalyticsCallback(AnalyticsListener.EventTime eventInfo, int value) {
        this.eventInfo = eventInfo;
        this.value = value;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ListenerCheck.check(obj);
        AnalyticsEvents.playbackStateChanged(this.eventInfo, this.value, null);
    }
}
