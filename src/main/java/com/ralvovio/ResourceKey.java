package com.ralvovio;

/** Key under which a CallbackSink resolves a resource. */
public interface ResourceKey {
}
