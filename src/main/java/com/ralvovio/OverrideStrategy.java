package com.ralvovio;

/**
 * Receives what OverrideResolver decides: fake overrides to add and conflicts.
 */
public abstract class OverrideStrategy {
    public abstract void addDescriptor(CallableMember fakeOverride);

    protected abstract void reportConflict(CallableMember fromSuper, CallableMember fromCurrent);
}
