package com.ralvovio;

/**
 * Adds no members beyond Closeable2.
 */
public interface Handler extends Closeable2 {

}
