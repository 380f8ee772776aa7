/*
 * Adapts ReflectionHelper.INSTANCE.mapMethod to a Kotlin Function1, and the shared INSTANCE lets
 * callers reuse one stateless mapper.
 */
package com.ralvovio;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;

class MethodResultMapper implements Function1 {
   public static final MethodResultMapper INSTANCE;

   public MethodResultMapper() {
   }

   @Override
   public Object invoke(Object method) {
      // A non-Method argument fails this cast with ClassCastException.
      return ReflectionHelper.INSTANCE.mapMethod((Method)method);
   }

   static {
      INSTANCE = new MethodResultMapper();
   }
}
