package com.ralvovio;

/**
 * A numbered segment in a ListNode list; ids grow by one from each segment to the next.
 * Subclasses tell when a segment is removed.
 */
public abstract class Segment2 extends ListNode {

    public final long id;

    protected Segment2(long id, Segment2 prev) {
        super(prev);
        this.id = id;
    }
}
