/*
 * Asks the status content provider, through ContentResolver.call, for the name of the profile that
 * is currently in use.
 */
package com.github.kr328.clash.remote;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;

import com.ralvovio.Authorities;
import com.ralvovio.Log;

import org.jetbrains.annotations.NotNull;

public final class StatusClient {
    private final Context context;

    public StatusClient(@NotNull Context context) {
        this.context = context;
    }

    private final Uri buildUri() {
        return new Uri.Builder().scheme("content").authority(Authorities.INSTANCE.getStatusProvider()).build();
    }

    public final String getCurrentProfile() {
        try {
            // The result is read from the "name" key of the returned Bundle. A null Bundle, a
            // missing key or any exception all give null, and an exception is only logged.
            BaseBundle bundle = this.context.getContentResolver().call(buildUri(), "currentProfile", null, null);
            if (bundle != null) {
                return bundle.getString("name");
            }
            return null;
        } catch (Exception e) {
            Log.INSTANCE.w("Query current profile: " + e, e);
            return null;
        }
    }
}
