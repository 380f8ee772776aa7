package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Notifies the analytics listener on every call; the argument passed to invoke is never forwarded.
 */
public final class ReleaseCallback implements Callbacks.Callback {
    public final AnalyticsListener.OooO00o listener;

    public ReleaseCallback(AnalyticsListener.OooO00o listener) {
        this.listener = listener;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.OooO00o listener = this.listener;
        NullCastGuard.ensureNull(obj);
        com.google.android.exoplayer2.analytics.OooO00o.o00000o0(listener, null);
    }
}
