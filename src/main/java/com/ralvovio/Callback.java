package com.ralvovio;

import kotlin.jvm.functions.Function1;

/** One-argument callback; a Kotlin Function1. */
public interface Callback extends Function1 {
}
