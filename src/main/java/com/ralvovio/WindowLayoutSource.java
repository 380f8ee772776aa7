package com.ralvovio;

import android.app.Activity;

import java.util.concurrent.Executor;

/** Source of window layout changes per activity. */
public interface WindowLayoutSource {
    void addListener(Activity activity, Executor executor, LayoutConsumer layoutConsumer);

    void removeListener(LayoutConsumer layoutConsumer);
}
