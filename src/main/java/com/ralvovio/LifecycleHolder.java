package com.ralvovio;

public interface LifecycleHolder {
    androidx.lifecycle.Lifecycle getLifecycle();
}
