package com.ralvovio;

import java.math.BigDecimal;
import java.math.BigInteger;

import kotlin.text.StringsKt;

public final class Formats {
   private static final int MAX_TEXT_LENGTH = 128;

   public static final Formats INSTANCE;

   private Formats() {
   }

   // Parses a positive decimal amount and returns it multiplied by 100 as an integer string;
   // null if blank, malformed, not positive, finer than two decimals or above Integer.MAX_VALUE.
   public static final String toCentsString(String input) {
      // A null input is treated like a blank one and yields null.
      String trimmed = input != null ? StringsKt.trim(input).toString() : null;
      if (trimmed == null) {
         trimmed = "";
      }
      if (trimmed.length() == 0) {
         return null;
      }
      BigDecimal value;
      try {
         value = new BigDecimal(trimmed);
      } catch (NumberFormatException e) {
         return null;
      }

      // Zero and negative amounts are rejected.
      if (value.signum() <= 0) {
         return null;
      } else {
         BigDecimal cents = value.movePointRight(2);
         // A nonzero fraction after shifting two places means more than two decimals. For example,
         // "1.005" becomes 100.5 and is rejected, while "1.50" becomes 150 and is accepted.
         if (cents.stripTrailingZeros().scale() > 0) {
            return null;
         } else {
            BigInteger centsValue;
            try {
               centsValue = cents.toBigIntegerExact();
            } catch (ArithmeticException e) {
               return null;
            }

            // The cap applies to cents, so "21474836.48" (2147483648 cents) is rejected.
            if (centsValue.compareTo(((new BigDecimal(Integer.MAX_VALUE)).toBigInteger())) > 0) {
               return null;
            }
            return centsValue.toString();
         }
      }
   }

   // Returns the trimmed input, or null if it is empty or longer than MAX_TEXT_LENGTH.
   public static final String normalizeText(String input) {
      String trimmed = input != null ? StringsKt.trim(input).toString() : null;
      if (trimmed == null) {
         trimmed = "";
      }
      if (trimmed.length() == 0) {
         return null;
      }
      // The length limit applies to the trimmed text.
      return trimmed.length() > MAX_TEXT_LENGTH ? null : trimmed;
   }

   static {
      INSTANCE = new Formats();
   }
}
