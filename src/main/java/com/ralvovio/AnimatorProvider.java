package com.ralvovio;

import android.animation.ValueAnimator;

/** Hands out an animator. */
public interface AnimatorProvider {
    ValueAnimator getAnimator();
}
