package com.ralvovio;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * An immutable sequence of bytes held in one array. Its Base64, lowercase and string forms are
 * okio's.
 */
public class ByteString {

    public static final ByteString EMPTY = new ByteString(new byte[0]);

    private final byte[] data;
    /** Zero until hashCode has been computed. */
    private transient int hash;

    /** Takes the array as it is; the caller must not change it afterwards. */
    public ByteString(byte[] data) {
        this.data = data;
    }

    public final byte[] getData() {
        return data;
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    public ByteString digest(String algorithm) {
        try {
            return new ByteString(MessageDigest.getInstance(algorithm).digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    public String base64() {
        return okio.ByteString.of(data).base64();
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public int getSize() {
        return data.length;
    }

    public final int size() {
        return getSize();
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }

    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        return other.rangeEquals(otherOffset, data, offset, byteCount);
    }

    public ByteString toAsciiLowercase() {
        okio.ByteString lower = okio.ByteString.of(data).toAsciiLowercase();
        return new ByteString(lower.toByteArray());
    }

    /** The bytes in one array; here the backing array itself, not a copy. */
    public byte[] joinSegments() {
        return data;
    }

    /** Appends byteCount bytes from offset to the buffer as one segment that shares this array. */
    public void write(Buffer buffer, int offset, int byteCount) {
        Segment s = new Segment(data, offset, offset + byteCount, true, false);
        if (buffer.head == null) {
            s.prev = s;
            s.next = s;
            buffer.head = s;
        } else {
            buffer.head.prev.push(s);
        }
        buffer.setSize(buffer.size() + byteCount);
    }

    protected final int cachedHash() {
        return hash;
    }

    protected final void setHash(int hash) {
        this.hash = hash;
    }

    @Override
    public boolean equals(Object o) {
        return o == this
                || o instanceof ByteString
                        && ((ByteString) o).size() == data.length
                        && ((ByteString) o).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        int result = hash;
        if (result == 0) {
            result = Arrays.hashCode(data);
            hash = result;
        }
        return result;
    }

    @Override
    public String toString() {
        return okio.ByteString.of(data).toString();
    }
}
