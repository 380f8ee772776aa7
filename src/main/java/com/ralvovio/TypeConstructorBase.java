/*
 * Base type constructor that gets its supertypes from a lazy value made by the storage provider.
 * The lambda calls the subclass's computeSupertypes and passes the result, with this constructor
 * as current, to the subclass's loop checker. getSupertypes returns whatever the checker keeps.
 */
package com.ralvovio;

import java.util.Collection;

import kotlin.Lazy;

/**
 * A type constructor whose supertypes are computed once, on first use, through the storage.
 */
public abstract class TypeConstructorBase implements TypeConstructor {
    private final Lazy supertypes;

    public TypeConstructorBase(StorageProvider storageManager) {
        this.supertypes = storageManager.createLazyValue(
                () -> getSupertypeLoopChecker().findLoopsInSupertypes(this, computeSupertypes()));
    }

    @Override
    public Collection getSupertypes() {
        return (Collection) supertypes.getValue();
    }

    @Override
    public abstract ClassifierDescriptor getDeclarationDescriptor();

    public abstract ClassifierDescriptor getOwner();

    protected abstract Collection computeSupertypes();

    protected abstract SupertypeLoopChecker getSupertypeLoopChecker();
}
