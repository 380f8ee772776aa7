package com.ralvovio;

import java.io.Closeable;

/**
 * Adds no members beyond Closeable.
 */
public interface Handler extends Closeable {

}
