/*
 * Builds an explicit intent for a target screen, copies each non-null pair into it as a typed
 * extra, and starts it from the given context; startActivity is another name for start.
 */
package com.ralvovio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Opens a screen with extras given as (key, value) pairs. Also reached as ActivityLauncher.
 */
public class Navigator {
    protected Navigator() {
    }

    public static void start(Context context, Class<?> target, Pair... extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            for (Pair pair : extras) {
                if (pair != null) {
                    // The key is String.valueOf of the first element, so a null key becomes the
                    // text null.
                    putExtra(intent, String.valueOf(pair.getFirst()), pair.getSecond());
                }
            }
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> target, Pair... extras) {
        start(context, target, extras);
    }

    private static void putExtra(Intent intent, String key, Object value) {
        if (value == null) {
            // A null value adds no extra, so the receiving screen sees the key as absent.
            return;
        }
        if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Bundle) {
            intent.putExtra(key, (Bundle) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            // Any other object is stored as its toString text.
            intent.putExtra(key, String.valueOf(value));
        }
    }
}
