/*
 * Binder endpoint that accepts a single log transaction, unparcels a LogMessage from it and hands
 * the message to a wrapped LogObserver. onTransact handles the log code and passes any other code
 * to Binder's default handling; the Companion exposes the descriptor and the code.
 */
package com.ralvovio;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.github.kr328.clash.core.model.LogMessage;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class LogObserverStub extends Binder implements LogObserver {
    public static final Companion Companion = new Companion(null);
    private static final String DESCRIPTOR = "com.github.kr328.clash.service.remote.ILogObserver";
    private static final int TRANSACTION_LOG = 1;
    /**
     * Receives every message passed to log; it is set once in the constructor.
     */
    private final LogObserver delegate;

    public LogObserverStub(LogObserver delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_LOG) {
            // With no reply parcel the call returns false before reading data, so the message is
            // dropped.
            if (reply == null) {
                return false;
            }
            // Must run before unparcelling: it reads the interface token from data and throws
            // SecurityException if the token differs from DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            log(LogMessage.CREATOR.createFromParcel(data));
            Unit unit = Unit.INSTANCE;
            // Writes the success header that the caller reads back.
            reply.writeNoException();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public void log(LogMessage message) {
        this.delegate.log(message);
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getDescriptor() {
            return LogObserverStub.DESCRIPTOR;
        }

        public final int getTransactionCode() {
            return LogObserverStub.TRANSACTION_LOG;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
