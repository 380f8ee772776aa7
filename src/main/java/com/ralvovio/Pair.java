package com.ralvovio;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * A pair of two values.
 *
 * Two pairs are equal if both components are equal.
 */
public final class Pair implements Serializable {

  private final Object first;

  private final Object second;

  public Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  public final Object getFirst() {
    return this.first;
  }

  public final Object getSecond() {
    return this.second;
  }

  /**
   * Returns string representation of the [Pair] including its [first] and [second] values.
   */
  @Override
  public String toString() {
    // Nulls print as null, so Pair(1, null) gives "(1, null)".
    return "(" + this.first + ", " + this.second + ")";
  }

  public final Object component1() {
    return this.first;
  }

  public final Object component2() {
    return this.second;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only another Pair can be equal, and the class is final, so equality is symmetric.
    if (!(o instanceof Pair)) return false;

    Pair pair = (Pair) o;

    if (!Intrinsics.areEqual(this.first, pair.first)) return false;
    if (!Intrinsics.areEqual(this.second, pair.second)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    Object value = this.first;
    // Null counts as 0, so hashes 2 and 3 give 2 * 31 + 3 = 65.
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.second;
    result += (value != null ? value.hashCode() : 0);
    return result;
  }
}
