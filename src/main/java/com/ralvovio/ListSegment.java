package com.ralvovio;

/**
 * A numbered segment in a ListNode list; ids grow by one from each segment to the next.
 * Subclasses tell when a segment is removed.
 */
public abstract class ListSegment extends ListNode {

    public final long id;

    protected ListSegment(long id, ListSegment prev) {
        super(prev);
        this.id = id;
    }
}
