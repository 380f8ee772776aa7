package com.ralvovio;

import android.content.Context;
import android.content.ServiceConnection;

/** Unbinding that tolerates a connection that is not bound. */
public final class ServiceConnections {
    private ServiceConnections() {
    }

    public static void unbindQuietly(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException notBound) {
            // not bound (any more): nothing to undo
        }
    }
}
