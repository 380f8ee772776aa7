package com.ralvovio;

/** Position of a token in the scanned text. */
public interface PositionMark {
}
