/*
 * Creates an empty Android WindowInsets.Builder with no insets set yet.
 */
package com.ralvovio;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilders {
   public static WindowInsets.Builder createBuilder() {
      return new WindowInsets.Builder();
   }
}
