/*
 * Queues each task and hands only one at a time to the delegate, starting the next when the
 * previous finishes.
 */
package com.ralvovio;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one after the other, in the order given, on the wrapped executor. */
public final class OrderedExecutor implements Executor {
    private final Executor delegate;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public OrderedExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.offer(() -> {
            try {
                command.run();
            } finally {
                // Scheduling in finally keeps the queue moving even when a task throws.
                scheduleNext();
            }
        });
        // Only an idle executor starts at once; if task A is running, task B waits in the queue
        // until A's finally polls it.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            delegate.execute(active);
        }
    }
}
