package com.ralvovio;

/**
 * Bytes held in a circular list of segments; head is the first segment, or null when empty.
 */
public final class Buffer {

    public Segment head;
    private long size;

    public long size() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
