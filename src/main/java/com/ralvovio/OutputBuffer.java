package com.ralvovio;

import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;

/**
 * Output buffer of a SingleSampleDecoder: the decoded samples, their time, and the offset to add
 * to the sample times. release() hands the buffer back to its decoder.
 */
public abstract class OutputBuffer extends DecoderOutputBuffer {

    private SampleStream content;
    private long subsampleOffsetUs;

    public void setContent(long timeUs, SampleStream content, long subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.content = content;
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    @Override
    public void clear() {
        super.clear();
        content = null;
        subsampleOffsetUs = 0;
    }
}
