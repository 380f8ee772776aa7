/*
 * Interface exposing a value plus first, second and third ValueAccessor getters.
 */
package com.ralvovio;

public interface ValueSource {
  ValueAccessor getFirst();

  Object getValue();

  ValueAccessor getSecond();

  ValueAccessor getThird();
}
