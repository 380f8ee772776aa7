package com.ralvovio;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

/**
 * Live data holding a view model's latest Resource (raw, so each view model's observer can take
 * its own Resource type). It remembers the owner it is observed by, and
 * can drop every observer of an owner at once.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ResourceLiveData extends MutableLiveData {
    @Nullable
    private LifecycleOwner owner;

    @Nullable
    public LifecycleOwner getOwner() {
        return owner;
    }

    public void setOwner(@Nullable LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * Removes every observer registered with the given owner.
     */
    public void removeObserver(@Nullable LifecycleOwner owner) {
        if (owner != null) {
            removeObservers(owner);
        }
    }
}
