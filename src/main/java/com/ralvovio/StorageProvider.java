package com.ralvovio;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Creates the lazily computed values descriptors keep.
 */
public interface StorageProvider {
    Lazy createLazyValue(Function0 computable);
}
