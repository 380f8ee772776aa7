package com.ralvovio;

/** Store of the app component. */
public interface DataStoreRef {
}
