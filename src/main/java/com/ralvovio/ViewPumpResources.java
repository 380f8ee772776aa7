/*
 * Holds two integer resource identifiers, assigned once during class initialization.
 */
package com.ralvovio;

public abstract class ViewPumpResources {
    public static int viewpump_tag_id;
    public static int viewpump_layout_res;

    static {
        viewpump_tag_id = 2131362816;
        viewpump_layout_res = 2131362815;
    }
}
