package com.github.kr328.clash.service;

import android.content.Context;

/**
 * Stand-in for the Clash service's profile manager. The app only constructs it; profiles are kept
 * by the stand-in DAOs in service.data.
 */
public final class ProfileManager {
    public ProfileManager(Context context) {
    }
}
