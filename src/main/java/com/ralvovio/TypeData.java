package com.ralvovio;

/**
 * Serialized type data read from class metadata.
 */
public interface TypeData {
}
