package com.ralvovio;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function over member descriptors.
 */
public interface MemberDescriptorFunction extends Function1 {
}
