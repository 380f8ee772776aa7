package com.ralvovio;

/** Base of the wrapper classes; it declares nothing of its own. */
public abstract class WrapperBase {
}
