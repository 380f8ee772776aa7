/*
 * Produces a Result from an argument list in one of two ways. Computed applies a stored Kotlin
 * function to the list. Value ignores the list and returns a fixed Result. Callers can hold a
 * ResultOutcome and call resolve without knowing which variant they have.
 */
package com.ralvovio;

import com.ralvovio.presentation.bean.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public abstract class ResultOutcome {

   private ResultOutcome() {
   }

   public ResultOutcome(DefaultConstructorMarker marker) {
      this();
   }

   public abstract Result resolve(List args);

   public static final class Computed extends ResultOutcome {
      private final Function1 function;

      public Computed(Function1 function) {
         super(null);
         this.function = function;
      }

      @Override
      public Result resolve(List args) {
         // The function's return value is cast to Result, so a function that returns another type
         // fails here with ClassCastException.
         return (Result)this.function.invoke(args);
      }

      public final Function1 getFunction() {
         return this.function;
      }
   }

   public static final class Value extends ResultOutcome {
      private final Result value;

      public Value(Result obj) {
         super(null);
         value = obj;
      }

      @Override
      public Result resolve(List args) {
         // The args are ignored, so every call returns the same stored instance.
         return this.value;
      }

      public final Result getValue() {
         return this.value;
      }

      @Override
      public boolean equals(Object other) {
         // Equality compares only the wrapped value, with two nulls equal. Computed does not
         // override equals, so it keeps identity equality.
         return other instanceof Value && Intrinsics.areEqual(((Value)other).value, this.value);
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }
   }
}
