package com.ralvovio;

/** Base of ExtendedBase; it declares nothing of its own. */
public abstract class AbstractBase {
}
