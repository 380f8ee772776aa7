/*
 * A decoder input buffer in normal replacement mode that also carries a public, mutable
 * sampleTimeUs field.
 */
package com.ralvovio;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public final class SampleBuffer extends DecoderInputBuffer {
    public long sampleTimeUs;

    public SampleBuffer() {
        super(BUFFER_REPLACEMENT_MODE_NORMAL);
    }
}
