/*
 * Creates an Android ContentInfo.Builder from a clip and a source value, passing both through
 * unchanged.
 */
package com.ralvovio;

import android.content.ClipData;
import android.view.ContentInfo;

public abstract class ContentInfoBuilders {
   public static ContentInfo.Builder createBuilder(ClipData clip, int source) {
      return new ContentInfo.Builder(clip, source);
   }
}
