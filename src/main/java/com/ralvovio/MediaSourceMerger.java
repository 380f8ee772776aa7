package com.ralvovio;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Combines several media sources into one.
 */
public interface MediaSourceMerger {

    MediaSource merge(MediaSource... mediaSources);
}
