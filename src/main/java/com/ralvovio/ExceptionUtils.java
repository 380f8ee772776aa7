package com.ralvovio;

abstract class ExceptionUtils {

  public static void addSuppressed(final Throwable my, final Throwable technology) {
    if (my != technology) {
      PlatformSupport.INSTANCE.addSuppressed(my, technology);
    }
  }
}
