package com.ralvovio;

/** Replaces an interpolated keyframe value; a null result keeps the interpolated one. */
public interface ValueCallback {
    Object getValue(float startFrame, float endFrame, Object startValue, Object endValue,
                    float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress);
}
