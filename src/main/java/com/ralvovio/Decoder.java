package com.ralvovio;

/**
 * A decoder fed through buffers: the caller dequeues an input buffer, fills and queues it, then
 * dequeues output buffers; flush drops queued input and release ends use.
 */
public interface Decoder {

    void setPositionUs(long positionUs);

    /** The input buffer to fill, or null if none is available now. */
    Object dequeueInputBuffer();

    void queueInputBuffer(Object inputBuffer);

    /** The next decoded buffer, or null if none is ready. */
    Object dequeueOutputBuffer();

    void flush();

    void release();
}
