/*
 * Looks up an enum constant by name through a raw, unchecked Enum.valueOf call.
 */
package com.ralvovio;

abstract class EnumLookup {
  public static Object enumValue(Class enumType, String value) {
    @SuppressWarnings({"unchecked", "rawtypes"}) Object result =
        Enum.valueOf((Class) enumType, value);
    return result;
  }
}
