/*
 * Single-method callback that derives a float measurement from a RectF.
 */
package com.ralvovio;

import android.graphics.RectF;

public interface RectMeasurer {
    float measure(RectF rectF);
}
