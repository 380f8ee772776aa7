package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Holds three values captured at construction and forwards them together each time it is invoked.
 */
public final class AnalyticsEventConsumer implements Callbacks.Callback {
    public final AnalyticsListener.OooO00o eventInfo;
    public final com.google.android.exoplayer2.o000Oo0 payload;
    public final int value;

    public AnalyticsEventConsumer(AnalyticsListener.OooO00o eventInfo, com.google.android.exoplayer2.o000Oo0 payload, int value) {
        this.eventInfo = eventInfo;
        this.payload = payload;
        this.value = value;
    }

    /**
     * Runs the check on the argument before forwarding, and always passes null as the last
     * argument.
     */
    @Override // com.ralvovio.Callbacks.Callback
    public final void invoke(Object obj) {
        ListenerCheck.check(obj);
        com.google.android.exoplayer2.analytics.OooO00o.o00o0O(this.eventInfo, this.payload, this.value, null);
    }
}
