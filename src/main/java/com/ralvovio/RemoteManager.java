/*
 * Binds the application to RemoteService and publishes the connected binder, wrapped as
 * RemoteServiceApi, through a LiveHolder. bind() starts the binding; if that throws, it unbinds
 * and runs the fallback. On disconnect the holder is cleared. If two disconnects arrive within ten
 * seconds, the connection unbinds and runs the fallback. unbind() also clears the holder, so
 * observers see null after any disconnect or unbind.
 */
package com.ralvovio;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.github.kr328.clash.service.RemoteService;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemoteManager {

    public static final Companion Companion = new Companion(null);

    private static final long reconnectWindow = TimeUnit.SECONDS.toMillis(10);

    private final Application application;
    private final LiveHolder serviceHolder;
    private final Supplier fallback;
    private final ServiceConnection connection;

    public RemoteManager(Application application, Supplier fallback) {
        this.application = application;
        this.fallback = fallback;
        this.serviceHolder = new LiveHolder();

        this.connection = new ServiceConnection() {
            // Time of the last disconnect. Starting at -1 makes the first gap far larger than the
            // window, so the first disconnect never triggers the fallback.
            private long lastCrashTime = -1;

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                RemoteManager.this.getServiceHolder().setValue(
                        BinderInterfaces.asInterface(service, ClassReflection.kotlinClass(RemoteServiceApi.class)));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                RemoteManager.this.getServiceHolder().setValue(null);

                // A second disconnect within the window counts as a crash loop
                if (System.currentTimeMillis() - lastCrashTime < RemoteManager.getReconnectWindow()) {
                    RemoteManager.this.unbind();
                    RemoteManager.this.getFallback().invoke();
                }

                lastCrashTime = System.currentTimeMillis();
                AppLogger.logWithDefaults(AppLogger.INSTANCE, "RemoteManager crashed", null, 2, null);
            }
        };
    }

    public static final long getReconnectWindow() {
        return reconnectWindow;
    }

    public final void bind() {
        try {
            // Flag 1 is Context.BIND_AUTO_CREATE.
            application.bindService(ServiceIntents.intentFor(ClassReflection.kotlinClass(RemoteService.class)), connection, 1);
        } catch (Exception e) {
            unbind();
            fallback.invoke();
        }
    }

    public final Supplier getFallback() {
        return fallback;
    }

    public final LiveHolder getServiceHolder() {
        return serviceHolder;
    }

    public final void unbind() {
        ServiceConnections.unbindQuietly(application, connection);
        serviceHolder.setValue(null);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
