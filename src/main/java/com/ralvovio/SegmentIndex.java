package com.ralvovio;

import java.util.Arrays;

/**
 * Finds which segment of a SegmentedByteString holds a given byte.
 */
final class SegmentIndex {

    private SegmentIndex() {
    }

    /** The index of the segment that holds byte pos, searched in the directory's end offsets. */
    static int binarySearch(SegmentedByteString bytes, int pos) {
        int i = Arrays.binarySearch(bytes.getDirectory(), 0, bytes.getSegments().length, pos + 1);
        return i >= 0 ? i : ~i;
    }
}
