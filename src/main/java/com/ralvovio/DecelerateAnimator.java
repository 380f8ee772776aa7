/*
 * Builds one float ValueAnimator that runs from 300 down to 20 over 1000 ms with a decelerating
 * curve, reporting each frame and lifecycle event to the listeners passed in.
 */
package com.ralvovio;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public class DecelerateAnimator implements AnimatorProvider {
    private ValueAnimator animator;

    DecelerateAnimator(ValueAnimator.AnimatorUpdateListener updateListener, Animator.AnimatorListener listener) {
        this.animator = ValueAnimator.ofFloat(300, 20);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(1000);
        animator.addUpdateListener(updateListener);
        animator.addListener(listener);
    }

    @Override
    public ValueAnimator getAnimator() {
        return animator;
    }
}
