package com.ralvovio;

import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.Subscriber;

/**
 * Measures TCP connect time to host:port as an Observable emitting milliseconds as an int.
 */
public final class LatencyProbe {

    public static final LatencyProbe INSTANCE = new LatencyProbe();

    private LatencyProbe() {
    }

    /**
     * Fires after 10 seconds unless a result came first: reports TimeoutException, unsubscribes so
     * later results are dropped, and closes any socket already created; errors here are only
     * printed.
     */
    private static final Unit onTimeout(Subscriber subscriber, ObjectHolder socketHolder, Long it) {
        try {
            synchronized (subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return Unit.INSTANCE;
                }
                subscriber.onError(new TimeoutException("Time out"));
                subscriber.unsubscribe();
            }

            Socket socket = (Socket) socketHolder.socket;
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    private static final void measureLatency(String host, int port, Subscriber subscriber) {
        ObjectHolder socketHolder = new ObjectHolder();
        Observable timeoutObservable = Observable.timer(10L, TimeUnit.SECONDS);
        final Function1 callback = value -> onTimeout(subscriber, socketHolder, (Long) value);
        // Held by the subscriber, so the timer is cancelled once it unsubscribes after a result.
        subscriber.add(timeoutObservable.subscribe((Object it) -> invokeCallback(callback, it)));

        try {
            long startTime = System.currentTimeMillis();
            // Elapsed time spans the Socket constructor, which resolves and connects; e.g. start
            // 1000, end 1042 gives 42.
            Socket socket = new Socket(host, port);
            socketHolder.socket = socket;
            socket.setSoTimeout(10000);
            long latency = System.currentTimeMillis() - startTime;
            ((Socket) socketHolder.socket).close();

            // Skipped once the timeout has unsubscribed, so a subscriber never gets both an error
            // and a value; the lock keeps the timeout from firing in between.
            synchronized (subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext((int) latency);
                    subscriber.onCompleted();
                    subscriber.unsubscribe();
                }
            }
        } catch (Exception e) {
            synchronized (subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                    subscriber.unsubscribe();
                }
            }
        }
    }

    private static final void invokeCallback( Function1 callback, Object value) {
        callback.invoke(value);
    }

    /**
     * Each subscription opens its own socket and blocks the subscribing thread until it connects
     * or fails.
     */
    public final Observable ping(String host, int port) {
        return Observable.create(subscriber ->
                measureLatency(host, port, (Subscriber) subscriber)
        );
    }

    public final Observable pingLatency(String host, int port) {
        return ping(host, port);
    }
}
