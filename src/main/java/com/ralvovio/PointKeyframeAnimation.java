/*
 * Interpolates PointF values between a keyframe's start and end points, and lets an installed
 * value callback override the result. getValue feeds one progress value to both axes, while
 * interpolate accepts separate x and y progress values.
 */
package com.ralvovio;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public class PointKeyframeAnimation extends KeyframeAnimation {
    /**
     * Reused for every interpolated result, so a caller that keeps a returned point must copy it
     * before the next call.
     */
    private final PointF tempPoint = new PointF();

    public PointKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe keyframe, float keyframeProgress) {
        return this.interpolate(keyframe, keyframeProgress, keyframeProgress, keyframeProgress);
    }

    @Override
    protected PointF interpolate(Keyframe keyframe, float keyframeProgress, float xKeyframeProgress, float yKeyframeProgress) {
        if (keyframe.startValue != null && keyframe.endValue != null) {
            PointF startPoint = (PointF) keyframe.startValue;
            PointF endPoint = (PointF) keyframe.endValue;
            ValueCallback callback = this.valueCallback;
            if (callback != null) {
                PointF value = (PointF) callback.getValue(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint, keyframeProgress, this.getLinearKeyframeProgress(), this.getProgress());
                // A null from the callback falls through to linear interpolation.
                if (value != null) {
                    return value;
                }
            }
            // Example: start (0,0), end (10,20), x progress 0.5 and y progress 0.25 give (5,5).
            this.tempPoint.set(startPoint.x + xKeyframeProgress * (endPoint.x - startPoint.x), startPoint.y + yKeyframeProgress * (endPoint.y - startPoint.y));
            return this.tempPoint;
        } else {
            throw new IllegalStateException("Missing values for keyframe.");
        }
    }

}
