/*
 * Declares the contract for a playback component: connecting to a Line, observing state or values
 * between two Subscription arguments, sending events, and the initialize and release lifecycle
 * calls.
 */
package com.ralvovio;

import android.content.Context;

import com.ralvovio.connect.Line;

import rx.Observable;

public interface PlaybackController {
    Observable connect(Line clientContext);

    void disconnect();

    Observable observeBetween(Subscription stopSubscription, Subscription subscription);

    Observable observeState();

    void notifyEvent(Context context, Object... event);

    boolean isConnected();

    void initialize();

    void release();
}
