package com.ralvovio;

import kotlin.jvm.functions.Function0;

/**
 * A value computed on first invoke and kept afterwards; invoke may give null.
 */
public interface LazyInitializer extends Function0 {
}
