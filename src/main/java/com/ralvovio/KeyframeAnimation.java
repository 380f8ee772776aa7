package com.ralvovio;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Animation over a list of keyframes. The current keyframe is the one whose progress range holds
 * the animation's progress.
 */
public abstract class KeyframeAnimation {
    private final List keyframes;
    protected float progress;
    protected ValueCallback valueCallback;

    public KeyframeAnimation(List keyframes) {
        this.keyframes = keyframes;
    }

    public abstract Object getValue(Keyframe keyframe, float keyframeProgress);

    protected abstract Object interpolate(Keyframe keyframe, float keyframeProgress, float xKeyframeProgress, float yKeyframeProgress);

    public float getProgress() {
        return progress;
    }

    /** Progress within the current keyframe, from 0 to 1, before any interpolator. */
    protected float getLinearKeyframeProgress() {
        Keyframe current = null;
        for (Object item : keyframes) {
            Keyframe keyframe = (Keyframe) item;
            if (keyframe.containsProgress(progress)) {
                current = keyframe;
                break;
            }
        }
        if (current == null || current.isStatic()) {
            return 0f;
        }
        float start = current.getStartProgress();
        float end = current.getEndProgress();
        return end > start ? (progress - start) / (end - start) : 0f;
    }
}
