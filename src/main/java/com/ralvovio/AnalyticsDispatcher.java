/*
 * Holds an event time, an index and two millisecond values so a listener set can replay them
 * later. Each invoke sends the stored values to AnalyticsEvents.audioUnderrun.
 */
package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsDispatcher implements ListenerSet.Event {
    public final AnalyticsListener.EventTime listener;
    public final int eventIndex;
    public final long firstTimeMs;
    public final long secondTimeMs;

    public AnalyticsDispatcher(AnalyticsListener.EventTime listener, int eventIndex, long firstTimeMs, long secondTimeMs) {
        this.listener = listener;
        this.eventIndex = eventIndex;
        this.firstTimeMs = firstTimeMs;
        this.secondTimeMs = secondTimeMs;
    }

    @Override
    public final void invoke(Object target) {
        // The target is passed only to NullCastGuard.ensureNull. The stored fields plus a trailing
        // null are what reach the analytics call.
        NullCastGuard.ensureNull(target);
        AnalyticsEvents.audioUnderrun(this.listener, this.eventIndex, this.firstTimeMs, this.secondTimeMs, null);
    }

}
