/*
 * Holds six non-final static ints, one per fab scale or slide animation name, with consecutive
 * values that callers may reassign.
 */
package com.ralvovio;

public abstract class FabAnimationResources {
    public static int fab_scale_down = 2130772000;
    public static int fab_scale_up = 2130772001;
    public static int fab_slide_in_from_left = 2130772002;
    public static int fab_slide_in_from_right = 2130772003;
    public static int fab_slide_out_to_left = 2130772004;
    public static int fab_slide_out_to_right = 2130772005;
}
