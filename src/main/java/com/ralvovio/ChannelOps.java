/*
 * Walks a singly linked chain of ListNode segments whose next link may hold a shared CLOSED
 * symbol. One routine finds the tail of the chain. The other advances to the first live segment
 * whose id is at least the one requested, appending new segments through a caller-supplied factory
 * as it goes. Both loop until they can return, and they re-read a link whenever an update to it
 * fails.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.Symbol;

public abstract class ChannelOps {
  /**
   * Shared marker placed in a next link to end the chain; both walkers compare against it by
   * identity.
   */
  private static final Symbol closed = new Symbol("CLOSED");

  public static final Symbol getClosed() {
    return closed;
  }

  /** Finds the last segment.
   * @param segment the segment to start from.
   * @return The last segment.
   */
  public static final ListNode findLastSegment(ListNode segment) {
    ListNode currentSegment = segment;
    while (true) {
      Object nextSegment = ListNode.getNextRaw(currentSegment);
      if (nextSegment == getClosed()) {
        return currentSegment;
      }
      ListNode nextSegment2 = (ListNode) nextSegment;
      if (nextSegment2 == null) {
        // Returns here only when tryMarkRemoved succeeds; otherwise the loop re-reads the same
        // segment's link.
        if (currentSegment.tryMarkRemoved()) {
          return currentSegment;
        }
      } else {
        currentSegment = nextSegment2;
      }
    }
  }

  public static final Object findSegment(ListSegment startSegment, long id, Function2 createSegment) {
    ListSegment currentSegment = startSegment;
    // Stops at the first segment that is not removed and has id >= the target; e.g. starting at id
    // 3 for id 5, it walks or creates 4 and then 5.
    while (currentSegment.id < id || currentSegment.isRemoved()) {
      Object nextSegment = ListNode.getNextRaw(currentSegment);
      if (nextSegment == getClosed()) {
        return SegmentOrClosed.success(closed);
      }
      ListSegment nextSegment2 = (ListSegment) nextSegment;
      if (nextSegment2 == null) {
        // nextSegment == null
        // Add the new segment.
        ListSegment newSegment = (ListSegment) createSegment.invoke(currentSegment.id + 1L, currentSegment);
        // If the link could not be set, the loop re-reads the link instead of using newSegment.
        if (!currentSegment.trySetNext(newSegment)) {
          continue;
        }
        if (currentSegment.isRemoved()) {
          currentSegment.remove();
        }
        currentSegment = newSegment;
      } else {
        // nextSegment != null
        currentSegment = nextSegment2;
      }
    }
    return SegmentOrClosed.success(currentSegment);
  }
}
