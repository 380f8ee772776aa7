package com.ralvovio;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;

/**
 * Merges by wrapping all given sources, in their given order, in one MergingMediaSource.
 */
public final class MergingMediaSourceFactory implements MediaSourceMerger {
    @Override
    public MediaSource merge(MediaSource... mediaSources) {
        return new MergingMediaSource(mediaSources);
    }
}
