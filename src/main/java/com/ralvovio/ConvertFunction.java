/*
 * Adapts ConvertUtil.convert to a one-argument Kotlin function by casting each argument to Entry.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;

class ConvertFunction implements Function1 {

  public static final ConvertFunction INSTANCE = new ConvertFunction();

  public ConvertFunction() {}

  @Override
  public Object invoke(Object entry) {
    return ConvertUtil.convert((Entry) entry);
  }
}
