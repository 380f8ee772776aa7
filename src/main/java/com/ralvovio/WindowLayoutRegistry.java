/*
 * Fans window-layout updates from a WindowLayoutComponent out to callbacks grouped by activity.
 * Two maps, guarded by one registry lock, link each activity to its listener and each consumer
 * back to its activity. The first consumer for an activity creates the listener and registers it
 * with the component. Removing that activity's last consumer unregisters the listener and drops
 * it. Each listener keeps the latest layout under its own lock and replays it to consumers added
 * later, so a late subscriber immediately receives the current state.
 */
package com.ralvovio;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;


public final class WindowLayoutRegistry implements WindowLayoutSource {
    /**
     * Maps each activity to its single listener, so the component holds at most one registration
     * per activity.
     */
    private final Map activityListeners;
    /**
     * Reverse index from consumer to activity, which lets removeListener find the listener from
     * the consumer alone.
     */
    private final Map listenerActivities;
    /**
     * One lock covers both maps so that they are always updated together.
     */
    private final ReentrantLock lock;
    private final WindowLayoutComponent windowLayoutComponent;

    public WindowLayoutRegistry(WindowLayoutComponent component) {
        this.windowLayoutComponent = component;
        this.lock = new ReentrantLock();
        this.activityListeners = new LinkedHashMap();
        this.listenerActivities = new LinkedHashMap();
    }

    @Override
    public void addListener(Activity activity, Executor executor, LayoutConsumer layoutConsumer) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // An activity that already has a listener only gains the new consumer; the component
            // is not registered with again.
            ActivityLayoutListener activityLayoutListener = (ActivityLayoutListener) this.activityListeners.get(activity);
            if (activityLayoutListener != null) {
                activityLayoutListener.addCallback(layoutConsumer);
                this.listenerActivities.put(layoutConsumer, activity);
            }
            boolean firstListener = activityLayoutListener == null;
            if (firstListener) {
                ActivityLayoutListener activityLayoutListener2 = new ActivityLayoutListener(activity);
                this.activityListeners.put(activity, activityLayoutListener2);
                this.listenerActivities.put(layoutConsumer, activity);
                activityLayoutListener2.addCallback(layoutConsumer);
                // The listener itself is the Consumer the component calls, so unregistering later
                // needs that same instance.
                this.windowLayoutComponent.addWindowLayoutInfoListener(activity, (Consumer) activityLayoutListener2);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public void removeListener(LayoutConsumer layoutConsumer) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // A consumer that was never added yields null here, and the removal does nothing.
            Activity activity = (Activity) this.listenerActivities.get(layoutConsumer);
            if (activity != null) {
                ActivityLayoutListener activityLayoutListener = (ActivityLayoutListener) this.activityListeners.get(activity);
                if (activityLayoutListener != null) {
                    activityLayoutListener.removeCallback(layoutConsumer);
                    this.listenerActivities.remove(layoutConsumer);
                    // Once the last consumer is gone, the component stops delivering to this
                    // activity.
                    if (activityLayoutListener.hasNoCallbacks()) {
                        this.windowLayoutComponent.removeWindowLayoutInfoListener((Consumer) activityLayoutListener);
                        // a later addListener for this activity must register with the component again
                        this.activityListeners.remove(activity);
                    }
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    private static final class ActivityLayoutListener implements Consumer {
        private final Activity activity;
        private final Set callbacks;
        /**
         * Null until the first update arrives; afterwards it holds the converted layout that
         * addCallback replays.
         */
        private LayoutInfo lastLayoutInfo;
        /**
         * Separate from the registry lock. addCallback runs while the registry lock is held, so
         * the locks are always taken in registry-then-listener order.
         */
        private final ReentrantLock lock;

        public ActivityLayoutListener(Activity activity) {
            this.activity = activity;
            this.lock = new ReentrantLock();
            this.callbacks = new LinkedHashSet();
        }

        public final boolean hasNoCallbacks() {
            return this.callbacks.isEmpty();
        }

        public final void addCallback(LayoutConsumer layoutConsumer) {
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                LayoutInfo layoutInfo = this.lastLayoutInfo;
                if (layoutInfo != null) {
                    // The replay happens under the same lock that onLayoutChanged takes, so a
                    // concurrent update cannot reach the new consumer before its replay.
                    layoutConsumer.accept(layoutInfo);
                }
                // Because this is a LinkedHashSet, adding a duplicate consumer does not add it
                // twice, and consumers are notified in insertion order.
                this.callbacks.add(layoutConsumer);
            } finally {
                reentrantLock.unlock();
            }
        }

        public final void removeCallback(LayoutConsumer layoutConsumer) {
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                this.callbacks.remove(layoutConsumer);
            } finally {
                reentrantLock.unlock();
            }
        }

        public void onLayoutChanged(WindowLayoutInfo newLayoutInfo) {
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                // The new layout is stored before the fan-out, so any consumer added afterwards is
                // replayed this latest value.
                this.lastLayoutInfo = LayoutInfoFactory.Companion.create(this.activity, newLayoutInfo);
                Iterator iterator = this.callbacks.iterator();
                // Consumers run while the lock is held; addCallback and removeCallback on other
                // threads wait until every consumer has been notified.
                while (iterator.hasNext()) {
                    ((LayoutConsumer) iterator.next()).accept(this.lastLayoutInfo);
                }
            } finally {
                reentrantLock.unlock();
            }
        }

        @Override
        public void accept(Object obj) {
            // The component delivers untyped values, and this cast requires each one to be a
            // WindowLayoutInfo.
            onLayoutChanged((WindowLayoutInfo) obj);
        }
    }
}
