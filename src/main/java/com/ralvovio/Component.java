package com.ralvovio;

import android.app.Application;

/**
 * An optional add-on component shipped as a separate dex and started with the application.
 * {@code Component.INSTANCE.getInstance()} returns the one this build carries, or null.
 */
public abstract class Component {

    public static final Registry INSTANCE = new Registry();

    public abstract void init(Application application);

    public static final class Registry {
        private Registry() {
        }

        /** This build carries no add-on component. */
        public Component getInstance() {
            return null;
        }
    }
}
