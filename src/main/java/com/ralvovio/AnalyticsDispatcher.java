package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Stores the event values at construction and forwards them unchanged each time invoke runs.
 */
public final class AnalyticsDispatcher implements ListenerList.Callback {
    public final AnalyticsListener.OooO00o listener;
    public final int eventIndex;
    public final long firstTimeMs;
    public final long secondTimeMs;

    public AnalyticsDispatcher(AnalyticsListener.OooO00o listener, int eventIndex, long firstTimeMs, long secondTimeMs) {
        this.listener = listener;
        this.eventIndex = eventIndex;
        this.firstTimeMs = firstTimeMs;
        this.secondTimeMs = secondTimeMs;
    }

    @Override
    public final void invoke(Object target) {
        AnalyticsListener.OooO00o listener = this.listener;
        int eventIndex = this.eventIndex;
        long firstTimeMs = this.firstTimeMs;
        long secondTimeMs = this.secondTimeMs;
        // The target is only given to this check. The forward call below receives null in its
        // place.
        NullCastGuard.ensureNull(target);
        com.google.android.exoplayer2.analytics.OooO00o.o0000oo(listener, eventIndex, firstTimeMs, secondTimeMs, null);
    }

}
