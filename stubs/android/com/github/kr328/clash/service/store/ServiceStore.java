package com.github.kr328.clash.service.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvovio.AcceptMode;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Clash service's settings store (active profile, per-app access control),
 * kept in the "service" shared preferences like the real one.
 */
public final class ServiceStore {
    private static final String KEY_ACTIVE_PROFILE = "active_profile";
    private static final String KEY_ACCESS_CONTROL_MODE = "access_control_mode";
    private static final String KEY_ACCESS_CONTROL_PACKAGES = "access_control_packages";

    private final SharedPreferences prefs;

    public ServiceStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("service", Context.MODE_PRIVATE);
    }

    public UUID getActiveProfile() {
        String value = prefs.getString(KEY_ACTIVE_PROFILE, null);
        return value == null ? null : UUID.fromString(value);
    }

    public void setActiveProfile(UUID uuid) {
        prefs.edit().putString(KEY_ACTIVE_PROFILE, uuid == null ? null : uuid.toString()).apply();
    }

    public void setAccessControlMode(AcceptMode mode) {
        prefs.edit().putString(KEY_ACCESS_CONTROL_MODE, mode.name()).apply();
    }

    public void setAccessControlPackages(Set<String> packages) {
        prefs.edit().putStringSet(KEY_ACCESS_CONTROL_PACKAGES, new HashSet<>(packages)).apply();
    }
}
