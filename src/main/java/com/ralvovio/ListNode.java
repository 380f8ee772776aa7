package com.ralvovio;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Node of a lock-free doubly linked list of segments. The next link is null while the node is the
 * tail, then the next node, or ChannelOps' closed marker once the list is closed at this node.
 * Removed nodes are unlinked by remove(); prev links skip them.
 */
public abstract class ListNode {

    private final AtomicReference<Object> next = new AtomicReference<>();
    private final AtomicReference<ListNode> prev;

    protected ListNode(ListNode prev) {
        this.prev = new AtomicReference<>(prev);
    }

    /** The raw next link: null, the next node, or the closed marker. */
    public static Object getNextRaw(ListNode node) {
        return node.next.get();
    }

    /** Whether this node is logically removed and may be unlinked. */
    public abstract boolean isRemoved();

    /** Links value as the next node, unless this node already has a next link or is closed. */
    public final boolean trySetNext(ListNode value) {
        return next.compareAndSet(null, value);
    }

    /** Closes the list at this node; fails if the node got a next link first. */
    public final boolean tryMarkRemoved() {
        return next.compareAndSet(null, ChannelOps.getClosed());
    }

    private ListNode nextNode() {
        Object link = next.get();
        return link == ChannelOps.getClosed() ? null : (ListNode) link;
    }

    /**
     * Unlinks this logically removed node, joining the nearest live nodes on both sides. The tail
     * is never unlinked, so that new nodes can still be appended after it.
     */
    public void remove() {
        if (nextNode() == null) {
            return;
        }
        while (true) {
            ListNode left = prev.get();
            while (left != null && left.isRemoved()) {
                left = left.prev.get();
            }
            ListNode right = nextNode();
            while (right.isRemoved()) {
                ListNode after = right.nextNode();
                if (after == null) {
                    break;
                }
                right = after;
            }
            right.prev.set(left);
            if (left != null) {
                left.next.set(right);
            }
            // A neighbour removed meanwhile may have relinked around this node: link again.
            if (right.isRemoved() && right.nextNode() != null) {
                continue;
            }
            if (left != null && left.isRemoved()) {
                continue;
            }
            return;
        }
    }
}
