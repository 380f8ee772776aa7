/*
 * Extension of the AndroidX LifecycleOwner that redeclares getLifecycle and adds no members.
 */
package com.ralvovio;

public interface LifecycleHolder extends androidx.lifecycle.LifecycleOwner {
    androidx.lifecycle.Lifecycle getLifecycle();
}
