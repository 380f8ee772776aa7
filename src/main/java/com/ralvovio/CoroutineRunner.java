package com.ralvovio;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Runs a Room query from a suspending DAO method. The work runs on the caller's thread and its
 * result is returned at once (a suspending call may return its value without suspending); with
 * inTransaction it runs inside a database transaction.
 */
public final class CoroutineRunner {
    private CoroutineRunner() {
    }

    public static Object execute(RoomDatabase db, boolean inTransaction, Callable callable, Continuation continuation) {
        if (inTransaction) {
            return db.runInTransaction(callable);
        }
        try {
            return callable.call();
        } catch (Exception e) {
            // thrown on as it is, as a suspending Kotlin call would
            throw CoroutineRunner.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** As execute; a signal already cancelled stops the query before it runs. */
    public static Object executeCancellable(RoomDatabase db, boolean inTransaction, CancellationSignal signal, Callable callable, Continuation continuation) {
        if (signal != null) {
            signal.throwIfCanceled();
        }
        return execute(db, inTransaction, callable, continuation);
    }
}
