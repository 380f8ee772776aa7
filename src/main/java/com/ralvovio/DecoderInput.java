package com.ralvovio;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/**
 * Input buffer of a SingleSampleDecoder: sample data with its time and flags, whose data array
 * is replaced by a larger one when a sample does not fit.
 */
public class DecoderInput extends DecoderInputBuffer {

    public DecoderInput() {
        super(BUFFER_REPLACEMENT_MODE_NORMAL);
    }
}
