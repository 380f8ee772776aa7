/*
 * Holds public static int constants named after view ids, read through the class name. The fields
 * are mutable, so any code may reassign them.
 */
package com.ralvovio;

public abstract class Id {
    public static int classic = 2131361983;
    public static int invisible = 2131362337;
    public static int ivArrow = 2131362344;
    public static int lower = 2131362394;
    public static int mid = 2131362425;
    /**
     * The plus_ entries take consecutive values from plus_content_view through
     * plus_refresh_header, and plus_scroll_view then skips one value.
     */
    public static int plus_content_view = 2131362508;
    public static int plus_footer_hint = 2131362509;
    public static int plus_footer_image = 2131362510;
    public static int plus_footer_layout = 2131362511;
    public static int plus_footer_progress = 2131362512;
    public static int plus_recycler_footer = 2131362513;
    public static int plus_refresh_empty_view = 2131362514;
    public static int plus_refresh_error_view = 2131362515;
    public static int plus_refresh_footer = 2131362516;
    public static int plus_refresh_header = 2131362517;
    public static int plus_scroll_view = 2131362519;
    public static int progressbar = 2131362533;
    public static int toolbar = 2131362780;
    public static int toolbarCustom = 2131362782;
    public static int tvRefresh = 2131362794;
    public static int upper = 2131362802;
    public static int visible = 2131362817;
}
