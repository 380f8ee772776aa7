package com.ralvovio;

/** A supplier of one value; Guava's Supplier. */
public interface ValueSupplier extends com.google.common.base.Supplier {
}
