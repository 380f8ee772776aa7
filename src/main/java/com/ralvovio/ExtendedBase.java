package com.ralvovio;

/**
 * Declares nothing beyond AbstractBase, so subclasses get AbstractBase's members unchanged.
 */
public abstract class ExtendedBase extends AbstractBase {
}
