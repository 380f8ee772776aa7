package com.ralvovio;

/**
 * Sink that takes values as text: decimal numbers, single characters, and UTF-8 or ASCII strings.
 */
public interface BufferSink {

    void writeDecimal(long value);

    void writeChar(char value);

    void writeUtf8(String text);

    void writeAscii(String text);
}
