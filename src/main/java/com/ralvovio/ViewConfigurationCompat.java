/*
 * Reads scroll factors, hover slop and the menu-shortcut setting from a ViewConfiguration,
 * choosing between the platform getters and fallbacks by API level. Getters added in API 26 and 28
 * sit in the nested Api26Impl and Api28Impl classes so they are reached only on those levels.
 * Older releases use a reflective lookup on API 25, then the theme's list item height, half the
 * touch slop, or a framework boolean resource.
 */
package com.ralvovio;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import androidx.annotation.DoNotInline;

import java.lang.reflect.Method;

public abstract class ViewConfigurationCompat {
  private static Method scrollFactorMethod;

  static {
    // The method is looked up once, and only on API 25; if the lookup fails the field stays null
    // and the theme fallback is used.
    if (Build.VERSION.SDK_INT == 25) {
      try {
        scrollFactorMethod = ViewConfiguration.class.getDeclaredMethod("getScaledScrollFactor");
      } catch (Exception exp) {
        // Ignored
      }
    }
  }

  private static float getLegacyScrollFactor(ViewConfiguration configuration, Context context) {
    if (Build.VERSION.SDK_INT >= 25) {
      if (scrollFactorMethod != null) {
        try {
          // The reflective call yields an Integer, which is unboxed and widened to float.
          Integer result = (Integer) scrollFactorMethod.invoke(configuration);
          return result;
        } catch (Exception exp) {
          // Ignore
        }
      }
    }

    TypedValue outValue = new TypedValue();
    if (context.getTheme()
        .resolveAttribute(android.R.attr.listPreferredItemHeight, outValue,
            true /* resolveRefs */)) {
      // Falls back to the theme's preferred list item height, converted to pixels with the display
      // metrics; the result is 0 if the attribute does not resolve.
      return outValue.getDimension(context.getResources().getDisplayMetrics());
    } else {
      return 0;
    }
  }

  public static float getHorizontalScrollFactor(ViewConfiguration configuration, Context context) {
    if (Build.VERSION.SDK_INT >= 26) {
      return Api26Impl.getScaledHorizontalScrollFactor(configuration);
    } else {
      return getLegacyScrollFactor(configuration, context);
    }
  }

  public static int getHoverSlop(ViewConfiguration configuration) {
    if (Build.VERSION.SDK_INT >= 28) {
      return Api28Impl.getScaledHoverSlop(configuration);
    } else {
      // Example: a scaled touch slop of 25 gives a hover slop of 12, because integer division
      // rounds down.
      return configuration.getScaledTouchSlop() / 2;
    }
  }

  public static float getVerticalScrollFactor(ViewConfiguration configuration, Context context) {
    if (Build.VERSION.SDK_INT >= 26) {
      return Api26Impl.getScaledVerticalScrollFactor(configuration);
    } else {
      return getLegacyScrollFactor(configuration, context);
    }
  }

  public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration configuration,
      Context context) {
    if (Build.VERSION.SDK_INT >= 28) {
      return Api28Impl.shouldShowMenuShortcutsWhenKeyboardPresent(configuration);
    }

    Resources res = context.getResources();
    int id = res.getIdentifier("config_showMenuShortcutsWhenKeyboardPresent", "bool", "android");
    // An identifier of 0 means the framework has no such resource, which gives false.
    return id != 0 && res.getBoolean(id);
  }

  abstract static class Api26Impl {
    @DoNotInline
    static float getScaledHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
      return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    @DoNotInline
    static float getScaledVerticalScrollFactor(ViewConfiguration viewConfiguration) {
      return viewConfiguration.getScaledVerticalScrollFactor();
    }
  }

  abstract static class Api28Impl {
    @DoNotInline
    static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
      return viewConfiguration.getScaledHoverSlop();
    }

    @DoNotInline
    static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration viewConfiguration) {
      return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
  }
}
