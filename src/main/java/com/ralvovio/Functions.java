/*
 * Supplies Guava Function objects that ignore their input and return one captured value.
 * ConstantFunction is Serializable. Two instances are equal when their captured values are equal,
 * with null equal to null. The hash uses 0 for a null value, so equal instances share a hash.
 */
package com.ralvovio;

import com.google.common.base.Function;
import com.google.common.base.Objects;

import java.io.Serializable;

public abstract class Functions {

   public static Function constant(Object value) {
      return new ConstantFunction(value);
   }

   private static class ConstantFunction implements Function, Serializable {

      @Override
      public Object apply(Object input) {
         return value;
      }

      @Override
      public boolean equals(Object obj) {
         if (obj instanceof ConstantFunction) {
            ConstantFunction that = (ConstantFunction)obj;
            return Objects.equal(this.value, that.value);
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         return this.value == null ? 0 : this.value.hashCode();
      }

      @Override
      public String toString() {
          String text = String.valueOf(value);
          // Sizes the builder for the 20 characters of prefix and closing parenthesis plus the
          // value text; a value of 5 gives Functions.constant(5).
          return new StringBuilder(20 + text.length()).append("Functions.constant(").append(text).append(")").toString();
      }

      public ConstantFunction(Object value) {
         this.value = value;
      }

      private final Object value;
   }
}
