/*
 * Callback told when a Drawable is attached or detached.
 */
package com.ralvovio;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {

    void onDrawableAttached( Drawable drawable);

    void onDrawableDetached(Drawable drawable);
}
