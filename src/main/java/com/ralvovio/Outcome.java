/*
 * Closed set of two singleton outcomes, Idle and Busy. Equality falls back to identity, while
 * hashCode and toString both come from the concrete class's simple name.
 */
package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public abstract class Outcome {

  @Override
  public int hashCode() {
    // Every Idle hashes as "Idle".hashCode(), and every Busy as "Busy".hashCode().
    return toString().hashCode();
  }

  /** Returns the simple name of the concrete class. */
  @Override
  public String toString() {
    return Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
  }

  private Outcome() {}

  /**
   * Ignores the marker and delegates to the private constructor; the nested singletons pass null.
   */
  public Outcome(DefaultConstructorMarker marker) {
    this();
  }

  public static final class Idle extends Outcome {
    public static final Idle INSTANCE = new Idle();

    private Idle() {
      super(null);
    }
  }

  public static final class Busy extends Outcome {
    public static final Busy INSTANCE = new Busy();

    private Busy() {
      super(null);
    }
  }
}
