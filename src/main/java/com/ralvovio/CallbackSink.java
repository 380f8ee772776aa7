/*
 * Declares a sink that takes integer codes and reset signals, transforms and resolves resources by
 * key, and registers result listeners.
 */
package com.ralvovio;

import com.ralvovio.presentation.vm.Resource;

public interface CallbackSink {

    interface Listener {
        void onResult(Resource resource);
    }

    void onCode(int i);

    void onReset();

    Resource transform(ResourceKey key, Resource resource);

    void register(Listener listener);

    Resource resolve(ResourceKey request);
}
