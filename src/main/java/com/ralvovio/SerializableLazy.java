/*
 * Lazy value that runs its Supplier on the first getValue and caches the result.
 * UninitializedValue.INSTANCE marks the unset state, and toString avoids forcing computation.
 */
package com.ralvovio;

import java.io.Serializable;

import kotlin.Lazy;

public final class SerializableLazy implements Lazy, Serializable {

  private Supplier initializer;
  private Object value;

  public SerializableLazy(Supplier initializer) {
    this.initializer = initializer;
    this.value = UninitializedValue.INSTANCE;
  }

  @Override
  public boolean isInitialized() {
    return value != UninitializedValue.INSTANCE;
  }

  @Override
  public Object getValue() {
    if (value == UninitializedValue.INSTANCE) {
      value = initializer.invoke();
      // Dropping the initializer after use frees it, and a serialized, initialized instance then
      // no longer refers to it.
      initializer = null;
    }
    return value;
  }

  @Override
  public String toString() {
    return isInitialized() ?
      String.valueOf(getValue()) : "Lazy value not initialized yet.";
  }
}
