/*
 * Holds three reassignable static ints named for viewfinder border, laser and mask.
 */
package com.ralvovio;

public abstract class ViewfinderResources {
    public static int viewfinder_border = 2131100591;
    public static int viewfinder_laser = 2131100592;
    public static int viewfinder_mask = 2131100593;
}
