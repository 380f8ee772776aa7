package com.ralvovio;

/**
 * Merges by wrapping all given sources, in their given order, in one CompositeSource.
 */
public final class MergingMediaSourceFactory implements MediaSourceMerger {
    @Override
    public com.google.android.exoplayer2.source.oo0o0Oo merge(com.google.android.exoplayer2.source.oo0o0Oo... mediaSources) {
        return new CompositeSource(mediaSources);
    }
}
