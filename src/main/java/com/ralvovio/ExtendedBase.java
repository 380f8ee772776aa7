package com.ralvovio;

/**
 * Declares nothing beyond by1, so subclasses get by1's members unchanged.
 */
public abstract class ExtendedBase extends by1 {
}
