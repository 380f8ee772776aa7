/*
 * Represents a byte string spread over several arrays, each array contributing one slice that the
 * directory describes. Entry i of the directory is the running end offset of segment i in the
 * logical string, and entry segmentCount + i is where that slice starts inside segments[i]. Point
 * reads and range reads locate a segment with SegmentIndex.binarySearch and translate offsets
 * through the directory. Hashing, digesting and joining walk the slices in order, while text
 * conversions first join everything into one contiguous ByteString. Neither array is modified
 * here.
 */
package com.ralvovio;

import java.security.MessageDigest;

import kotlin.collections.ArraysKt;

/**
 * An immutable byte string composed of segmented byte arrays.
 */
public final class SegmentedByteString extends ByteString {
  private final transient byte[][] segments;
  /** A map of slots to segments.
   * The array's first half holds endpoints, the second half holds each segment's start position. */
  private final transient int[] directory;

  public SegmentedByteString(byte[][] segments, int[] directory) {
    // Passes empty data up, so the inherited contiguous array holds nothing and every read must go
    // through segments and directory.
    super(EMPTY.getData());
    this.segments = segments;
    this.directory = directory;
  }

  /**
   * Copies every byte into a new contiguous ByteString on each call; utf8, base64,
   * toAsciiLowercase and toString each pay for this full copy.
   */
  private ByteString asByteString() {
    return new ByteString(toByteArray());
  }

  @Override public String utf8() {
    return asByteString().utf8();
  }

  /**
   * @param algorithm the name of a {@link MessageDigest} algorithm.
   * @return the computed digest of this byte string
   */
  @Override public ByteString digest(String algorithm) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
      int segmentCount = segments.length;
      int segmentLimit = 0;
      // Each slice's length is the difference between consecutive endpoints. For example,
      // directory {3, 5, 0, 10} gives segment 0 three bytes from index 0 and segment 1 two bytes
      // from index 10.
      for (int i = 0; i < segmentCount; i++) {
        int segmentPos = directory[segmentCount + i];
        int nextSegmentLimit = directory[i];
        messageDigest.update(segments[i], segmentPos, nextSegmentLimit - segmentLimit);
        segmentLimit = nextSegmentLimit;
      }

      byte[] messageDigestBytes = messageDigest.digest();

      return new ByteString(messageDigestBytes);
    } catch (Throwable e) {
      // Any failure, including an unknown algorithm name, propagates as thrown, neither wrapped
      // nor declared.
      throw sneakyThrow(e);
    }
  }

  /** Returns a copy of the bytes in this {@code ByteString}. */
  @Override public byte[] toByteArray() {
    return joinSegments();
  }

  @Override public String base64() {
    return asByteString().base64();
  }

  @Override public byte getByte(int pos) {
    // Rejects any pos outside 0 until size before the lookup runs.
    Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1L);
    int segment = SegmentIndex.binarySearch(this, pos);
    int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
    int segmentPos = directory[segments.length + segment];
    // With directory {3, 5, 0, 10}, pos 4 falls in segment 1, whose logical start is 3, so the
    // byte read is segments[1][4 - 3 + 10].
    return segments[segment][(pos - segmentOffset) + segmentPos];
  }

  @Override public int getSize() {
    // The last endpoint equals the total logical length.
    return directory[segments.length - 1];
  }

  @Override public boolean rangeEquals(
      int offset, byte[] other, int otherOffset, int byteCount) {
    // Requests outside either range return false instead of throwing.
    if (offset < 0 || offset > size() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }
    int segment = SegmentIndex.binarySearch(this, offset);
    while (byteCount > 0) {
      int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
      int segmentSize = directory[segment] - segmentOffset;
      int segmentPos = directory[segments.length + segment];
      // Each step stops at the end of the current segment. With directory {3, 5, 0, 10}, starting
      // at offset 1 with byteCount 4, the first step covers 2 bytes of segment 0 and the next step
      // continues in segment 1.
      int stepSize = Math.min(byteCount, segmentSize + segmentOffset - offset);
      if (!Util.arrayRangeEquals(
          segments[segment],
          (offset - segmentOffset) + segmentPos,
          other,
          otherOffset,
          stepSize)) {
        return false;
      }
      otherOffset += stepSize;
      offset += stepSize;
      byteCount -= stepSize;
      segment++;
    }
    return true;
  }

  @Override public boolean rangeEquals(int offset, ByteString other, int otherOffset,
      int byteCount) {
    if (offset < 0 || offset > size() - byteCount) {
      return false;
    }
    int segment = SegmentIndex.binarySearch(this, offset);
    while (byteCount > 0) {
      int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
      int segmentSize = directory[segment] - segmentOffset;
      int segmentPos = directory[segments.length + segment];
      int stepSize = Math.min(byteCount, segmentSize + segmentOffset - offset);
      // Hands each chunk to the other string, passing this segment's slice as the array argument.
      if (!other.rangeEquals(
          otherOffset,
          segments[segment],
          (offset - segmentOffset) + segmentPos,
          stepSize)) {
        return false;
      }
      otherOffset += stepSize;
      offset += stepSize;
      byteCount -= stepSize;
      segment++;
    }
    return true;
  }

  @Override public ByteString toAsciiLowercase() {
    return asByteString().toAsciiLowercase();
  }

  /** Copies the bytes of every segment into one new array. */
  @Override public byte[] joinSegments() {
    // Sized from the last endpoint; each slice is copied in order, and resultPos advances by the
    // slice's length.
    byte[] result = new byte[size()];
    int resultPos = 0;
    int segmentCount = segments.length;
    int segmentLimit = 0;
    for (int i = 0; i < segmentCount; i++) {
      int segmentPos = directory[segmentCount + i];
      int nextSegmentLimit = directory[i];
      byte[] segment = segments[i];
      int segmentSize = nextSegmentLimit - segmentLimit;
      ArraysKt.copyInto(segment, result, resultPos, segmentPos, segmentPos + segmentSize);
      resultPos += segmentSize;
      segmentLimit = nextSegmentLimit;
    }
    return result;
  }

  @Override public void write(Buffer buffer, int offset, int byteCount) {
    int endOffset = offset + byteCount;
    int segment = SegmentIndex.binarySearch(this, offset);
    while (offset < endOffset) {
      int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
      int segmentSize = directory[segment] - segmentOffset;
      int segmentPos = directory[segments.length + segment];
      // Each step emits one Segment over the part of the current slice that lies before endOffset.
      int stepSize = Math.min(endOffset, segmentSize + segmentOffset) - offset;
      int dataOffset = segmentPos + (offset - segmentOffset);
      Segment s = new Segment(segments[segment], dataOffset, dataOffset + stepSize,
          true, false);
      // An empty buffer gets a one-element circular list; otherwise the new segment is pushed
      // after head.prev, the current tail.
      if (buffer.head == null) {
        s.prev = s;
        s.next = s;
        buffer.head = s;
      } else {
        buffer.head.prev.push(s);
      }
      offset += stepSize;
      segment++;
    }
    // The buffer's size grows by byteCount once, after all segments are linked.
    buffer.setSize(buffer.size() + byteCount);
  }

  /** A map of slots to segments. The array's first half holds endpoints,
   * the second half holds each segment's start position. */
  public final int[] getDirectory() {
    // Returns the internal array itself rather than a copy.
    return directory;
  }

  public final byte[][] getSegments() {
    return segments;
  }

  @Override public boolean equals(Object o) {
    // Equal to any ByteString with the same size and content, whether contiguous or segmented.
    return o == this
        || o instanceof ByteString
            && ((ByteString) o).size() == size()
            && rangeEquals(0, (ByteString) o, 0, size());
  }

  @Override public int hashCode() {
    int result = cachedHash();
    // Zero means not yet computed, so a hash that truly comes out as zero is recomputed on every
    // call.
    if (result == 0) {
      result = 1;
      int segmentCount = segments.length;
      int segmentLimit = 0;
      for (int i = 0; i < segmentCount; i++) {
        int segmentPos = directory[segmentCount + i];
        int nextSegmentLimit = directory[i];
        byte[] segment = segments[i];
        for (int segmentIndex = segmentPos, end = nextSegmentLimit - segmentLimit + segmentPos;
            segmentIndex < end; segmentIndex++) {
          // Applies the same 31-based polynomial across bytes in logical order, so the result does
          // not depend on how the bytes are split into segments.
          result = 31 * result + segment[segmentIndex];
        }
        segmentLimit = nextSegmentLimit;
      }
      setHash(result);
    }
    return result;
  }

  @Override public String toString() {
    return asByteString().toString();
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
