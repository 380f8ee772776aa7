package com.github.kr328.clash.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the Clash service's remote (binder) service. It hands out a plain binder; the
 * stand-in core is reached in-process through com.ralvovio.ClashCore.
 */
public final class RemoteService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
