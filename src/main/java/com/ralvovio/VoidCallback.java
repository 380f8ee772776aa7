/*
 * Zero-argument Kotlin function type returning an Object, implemented by LazyValueProvider and
 * used as the completion in CredentialsSubmitter.
 */
package com.ralvovio;

import kotlin.Function;

public interface VoidCallback extends Function {
    Object invoke();
}
