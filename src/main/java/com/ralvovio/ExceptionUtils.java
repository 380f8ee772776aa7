/*
 * Adds one throwable as suppressed on another through PlatformSupport, unless both are the same
 * object.
 */
package com.ralvovio;

abstract class ExceptionUtils {

  public static void addSuppressed(final Throwable cause, final Throwable exception) {
    if (cause != exception) {
      PlatformSupport.INSTANCE.addSuppressed(cause, exception);
    }
  }
}
