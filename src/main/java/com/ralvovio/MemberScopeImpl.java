package com.ralvovio;

import java.util.Collection;
import java.util.Collections;

import kotlin.jvm.functions.Function1;

/**
 * Base of member scopes; a subclass overrides the lookups for the members it has.
 */
public abstract class MemberScopeImpl implements MemberScope {
    @Override
    public Collection getContributedVariables(Key name, LookupLocation location) {
        return Collections.emptyList();
    }

    @Override
    public Collection getContributedFunctions(Key name, LookupLocation location) {
        return Collections.emptyList();
    }

    @Override
    public Collection getContributedDescriptors(KindFilter kindFilter, Function1 nameFilter) {
        return Collections.emptyList();
    }
}
