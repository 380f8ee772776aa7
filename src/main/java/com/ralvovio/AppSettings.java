package com.ralvovio;

/** Settings of the app component. */
public interface AppSettings {
}
