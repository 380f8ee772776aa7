package com.ralvovio;

import java.io.IOException;

/**
 * Media bytes read in order, with a peek position that may run ahead of the read position.
 */
public interface MediaInput {

    /**
     * Peeks exactly length bytes; false if the input ends first and allowEndOfInput is set,
     * otherwise an EOFException.
     */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    /** Peeks up to length bytes; the number peeked, or -1 at the end of the input. */
    int peek(byte[] target, int offset, int length) throws IOException;

    /** Reads exactly length bytes, or throws EOFException if the input ends first. */
    void readFully(byte[] target, int offset, int length) throws IOException;

    /** Skips exactly length bytes, or throws EOFException if the input ends first. */
    void skipFully(int length) throws IOException;
}
