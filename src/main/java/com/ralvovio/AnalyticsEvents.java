/*
 * Static forwarders for five ExoPlayer analytics events. Each one passes its event time and other
 * arguments, unchanged and in the same order, to the matching AnalyticsListener method, and takes
 * the listener as its last parameter.
 */
package com.ralvovio;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * The bodies of the analytics event callbacks: each one tells a listener of one event. With no
 * listener (null) there is nobody to tell, so nothing happens.
 */
final class AnalyticsEvents {

    /**
     * Private, so the class is used only through its static methods.
     */
    private AnalyticsEvents() {
    }

    static void playbackStateChanged(AnalyticsListener.EventTime eventTime, int state, AnalyticsListener listener) {
        if (listener != null) {
            listener.onPlaybackStateChanged(eventTime, state);
        }
    }

    /**
     * The three size and timing values go to onAudioUnderrun unchanged; no unit conversion happens
     * here.
     */
    static void audioUnderrun(AnalyticsListener.EventTime eventTime, int bufferSize, long bufferSizeMs,
            long elapsedSinceLastFeedMs, AnalyticsListener listener) {
        if (listener != null) {
            listener.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }
    }

    /**
     * reason is an int code passed through as it is, without any check.
     */
    static void mediaItemTransition(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason,
            AnalyticsListener listener) {
        if (listener != null) {
            listener.onMediaItemTransition(eventTime, mediaItem, reason);
        }
    }

    static void playerError(AnalyticsListener.EventTime eventTime, PlaybackException error, AnalyticsListener listener) {
        if (listener != null) {
            listener.onPlayerError(eventTime, error);
        }
    }

    /**
     * Takes only the event time, since this event carries no other data.
     */
    static void playerReleased(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
        if (listener != null) {
            listener.onPlayerReleased(eventTime);
        }
    }
}
