package com.ralvovio;

import kotlin.jvm.functions.Function0;

/** A value supplied on each invoke; a Kotlin Function0. */
public interface Supplier extends Function0 {
}
