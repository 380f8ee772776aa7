package com.ralvovio;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function over descriptors.
 */
public interface Consumer2 extends Function1 {
}
