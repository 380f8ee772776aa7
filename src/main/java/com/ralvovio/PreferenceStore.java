package com.ralvovio;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * A named key/value store on {@link SharedPreferences}. Base of {@link ConfigStore} and
 * {@link SignHelper}; RemoteConfigRepository keeps its settings in one too. The file is opened on
 * first use, so a store may be created before {@code PreferenceStore.INSTANCE.init(app)} has run;
 * it must only be read or written after it.
 */
public class PreferenceStore {

    /** Holds the application context every store opens its file with. */
    public static final class Initializer {
        private volatile Context context;

        private Initializer() {
        }

        public void init(Context context) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        Context requireContext() {
            Context c = context;
            if (c == null) {
                throw new IllegalStateException("PreferenceStore.INSTANCE.init(context) has not been called");
            }
            return c;
        }
    }

    public static final Initializer INSTANCE = new Initializer();

    private final String name;

    public PreferenceStore(String name) {
        this.name = name;
    }

    /**
     * Kotlin default-argument bridge (bit 2 of mask leaves cryptKey out, bit 4 multiProcess). Both
     * are ignored: the callers pass no encryption key and encode the values that need it
     * themselves, so the file is a plain one; SharedPreferences offers no safe sharing between
     * processes, so a store is read in the process that writes it.
     */
    public PreferenceStore(String name, String cryptKey, boolean multiProcess, int mask, Object marker) {
        this(name);
    }

    protected final SharedPreferences getPreferences() {
        // Android keeps one SharedPreferences per file name, so asking each time costs nothing.
        return INSTANCE.requireContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public void clear() {
        getPreferences().edit().clear().apply();
    }

    /** A null value removes the key. */
    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            getPreferences().edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    /** The stored string, or null when the key is not set. */
    public String readString(String key) {
        return getString(key, null);
    }

    /** A null collection removes the key; the strings are kept as a set. */
    public void putStrings(String key, Collection<String> values) {
        if (values == null) {
            remove(key);
        } else {
            getPreferences().edit().putStringSet(key, new LinkedHashSet<>(values)).apply();
        }
    }

    /** A null value removes the key. */
    public void putInt(String key, Integer value) {
        if (value == null) {
            remove(key);
        } else {
            getPreferences().edit().putInt(key, value).apply();
        }
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    /** A null value removes the key. */
    public void putBoolean(String key, Boolean value) {
        if (value == null) {
            remove(key);
        } else {
            getPreferences().edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }
}
