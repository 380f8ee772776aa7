package com.ralvovio;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class RxCountdown {
    private RxCountdown() {
    }

    /**
     * Emits seconds, seconds - 1, ..., 1, one a second on the main thread, then completes.
     */
    public static Observable<Integer> countdown(int seconds) {
        final int total = Math.max(0, seconds);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(total)
                .map(tick -> total - tick.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
