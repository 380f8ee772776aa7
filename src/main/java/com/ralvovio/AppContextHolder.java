/*
 * Both getters forward to AppContext.getInstance, so each throws IllegalStateException until
 * AppContext.init has run.
 */
package com.ralvovio;

/** Another name for {@link AppContext}. */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static AppContext getInstance() {
        return AppContext.getInstance();
    }

    public static AppContext getAppContext() {
        return AppContext.getInstance();
    }
}
