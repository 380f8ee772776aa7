package com.ralvovio;

import java.util.List;

/**
 * Samples that change at a list of times: getTrackCount() times, the i-th being getTimeUs(i).
 */
public interface SampleStream {

    /** The index of the first time after positionUs, or -1 if there is none. */
    int indexOfTimeUs(long positionUs);

    long getTimeUs(int index);

    int getTrackCount();

    /** The samples to show at timeUs. */
    List getSamples(long timeUs);
}
