package com.ralvovio;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.CoroutineContext;

/**
 * Runs tasks on another dispatcher with at most parallelism of them running at once. Tasks wait
 * in a queue; each running worker takes tasks from it until it is empty.
 */
final class LimitedDispatcher extends CoroutineDispatcher {

    private final CoroutineDispatcher dispatcher;
    private final int parallelism;
    private final String name;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final AtomicInteger runningWorkers = new AtomicInteger();

    LimitedDispatcher(CoroutineDispatcher dispatcher, int parallelism, String name) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.name = name;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        queue.add(block);
        if (tryAllocateWorker()) {
            dispatcher.dispatch(context, this::runTasks);
        }
    }

    private boolean tryAllocateWorker() {
        while (true) {
            int running = runningWorkers.get();
            if (running >= parallelism) {
                return false;
            }
            if (runningWorkers.compareAndSet(running, running + 1)) {
                return true;
            }
        }
    }

    private void runTasks() {
        while (true) {
            Runnable task = queue.poll();
            if (task != null) {
                try {
                    task.run();
                } catch (Throwable failure) {
                    // A failing task must not stop the worker: the others in the queue still run.
                    Thread thread = Thread.currentThread();
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, failure);
                }
                continue;
            }
            runningWorkers.decrementAndGet();
            // A task queued after the poll but before the decrement found no free worker, so this
            // worker takes it up again if it still can.
            if (queue.isEmpty() || !tryAllocateWorker()) {
                return;
            }
        }
    }

    @Override
    public String toString() {
        return name != null ? name : dispatcher + ".limitedParallelism(" + parallelism + ")";
    }
}
