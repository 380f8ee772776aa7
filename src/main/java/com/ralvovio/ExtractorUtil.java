/*
 * Helpers over MediaInput that report reaching the end of the input as a false or short result
 * instead of an EOFException. requireValid turns a failed condition into a ParserException for a
 * malformed container. Any other IOException still propagates.
 */
package com.ralvovio;

import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;

public abstract class ExtractorUtil {

    public static void requireValid(boolean expression, String message) throws ParserException {
        if (!expression) {
            // Thrown with no cause; the message describes the malformed data.
            throw ParserException.createForMalformedContainer(message, null);
        }
    }

    public static boolean peekFullySafely(MediaInput input, byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException {
        try {
            // peekFully can itself return false. EOFException is swallowed only when
            // allowEndOfInput is true; otherwise it is rethrown.
            return input.peekFully(buffer, offset, length, allowEndOfInput);
        } catch (EOFException e) {
            if (allowEndOfInput) {
                return false;
            }
            throw e;
        }
    }

    // Peeks until length bytes are read or the input ends; returns the number of bytes peeked.
    public static int peekUpTo(MediaInput input, byte[] buffer, int offset, int length) throws IOException {
        int totalPeeked = 0;
        // The offset advances by the bytes already peeked. For length 10, peeks of 4 then 6 return
        // 10, while 4 then -1 returns 4.
        while (totalPeeked < length) {
            int bytesPeeked = input.peek(buffer, offset + totalPeeked, length - totalPeeked);
            if (bytesPeeked == -1) {
                break;
            }
            totalPeeked += bytesPeeked;
        }
        return totalPeeked;
    }

    public static boolean readFullySafely(MediaInput input, byte[] buffer, int offset, int length) throws IOException {
        try {
            input.readFully(buffer, offset, length);
            return true;
        } catch (EOFException unused) {
            // False means the input ended before length bytes were read.
            return false;
        }
    }

    public static boolean skipFullySafely(MediaInput input, int length) throws IOException {
        try {
            input.skipFully(length);
            return true;
        } catch (EOFException unused) {
            // False means the input ended before length bytes were skipped.
            return false;
        }
    }
}
