package com.ralvovio;

/**
 * Something a player can be bound to.
 */
public interface PlaybackTarget {
}
