package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class AnalyticsCallback implements Callbacks.Callback {
    public final AnalyticsListener.OooO00o eventInfo;
    public final int value;

    public AnalyticsCallback(AnalyticsListener.OooO00o eventInfo, int value) {
        this.eventInfo = eventInfo;
        this.value = value;
    }

    /**
     * Runs the check on the argument, then forwards the stored info and value with a null last
     * argument.
     */
    @Override // com.ralvovio.Callbacks.Callback
    public final void invoke(Object obj) {
        ListenerCheck.check(obj);
        com.google.android.exoplayer2.analytics.OooO00o.Oooooo0(this.eventInfo, this.value, null);
    }
}
