/*
 * Holds four reassignable static ints: two completeFab entries, plus mini and normal.
 */
package com.ralvovio;

public abstract class FabViewResources {
    public static int completeFabIcon = 2131361992;
    public static int completeFabRoot = 2131361993;
    public static int mini = 2131362427;
    public static int normal = 2131362480;
}
