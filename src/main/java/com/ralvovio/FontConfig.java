package com.ralvovio;

import io.github.inflationx.viewpump.ViewPump;

/** Sets up ViewPump (the inflation interceptors, e.g. Calligraphy's default font). */
public final class FontConfig {

    public static final FontConfig INSTANCE = new FontConfig();

    private FontConfig() {
    }

    public ViewPump.Builder builder() {
        return ViewPump.builder();
    }

    public void init(ViewPump viewPump) {
        ViewPump.init(viewPump);
    }
}
