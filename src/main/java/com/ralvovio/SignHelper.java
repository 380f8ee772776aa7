/*
 * Process-wide singleton over the preference store named sign_helper. It stores a username, a
 * password, a code and the last sign-in time in milliseconds. saveCredentials writes all three
 * strings and stamps the time. isSignExpired checks against one hour and also restamps the time,
 * so every call starts a new window.
 */
package com.ralvovio;

import android.text.TextUtils;

/** Stores the sign-in credentials and the time of the last sign-in. */
public class SignHelper extends PreferenceStore {

    private static SignHelper instance;

    private SignHelper() {
        super("sign_helper");
    }

    public static SignHelper getInstance() {
        if (instance == null) {
            instance = new SignHelper();
        }
        return instance;
    }

    public String getCode() {
        // Missing keys read as the given default; hasUsername treats that default as no username.
        return getString("code", "");
    }

    public boolean isActive() {
        return true;
    }

    public String getPassword() {
        return getString("password", "");
    }

    public String getUsername() {
        return getString("username", "");
    }

    public long getLastSignTime() {
        // Reads 0 when nothing was stored, so the first isSignExpired call reports expired because
        // now minus 0 exceeds 3,600,000.
        return getLong("last_sign", 0);
    }

    public boolean hasUsername() {
        return !TextUtils.isEmpty(getUsername());
    }

    public void setCode(String code) {
        putString("code", code);
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    /** Reports whether more than an hour passed since the last sign-in and records now as the new sign-in time. */
    public boolean isSignExpired() {
        final long lastSignTime = getLastSignTime();
        final long now = System.currentTimeMillis();
        // The new time is written before returning, so a second call within the hour returns
        // false. For example, lastSignTime 1,000,000 and now 4,700,000 differ by 3,700,000, which
        // is more than 3,600,000, so the call returns true.
        updateLastSign();
        return now - lastSignTime > 3600 * 1000L;
    }

    public void setUsername(String username) {
        putString("username", username);
    }

    public void saveCredentials(String username, String password, String code) {
        setUsername(username);
        setPassword(password);
        setCode(code);
        // Stamping the time here restarts the one-hour window on each save.
        updateLastSign();
    }

  public void updateLastSign() {
    putLong("last_sign", System.currentTimeMillis());
  }
}
