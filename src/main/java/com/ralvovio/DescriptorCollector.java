/*
 * Override strategy that ClassMemberScope gives to the override resolver. Each descriptor it
 * receives has its unknown visibility resolved and is appended to the caller's list, and a
 * conflict throws IllegalStateException naming the owner class and both members.
 */
package com.ralvovio;

import java.util.ArrayList;

public final class DescriptorCollector extends OverrideStrategy {
    final ArrayList result;
    final ClassMemberScope scope;

    DescriptorCollector(ArrayList result, ClassMemberScope scope) {
        super();
        this.result = result;
        this.scope = scope;
    }

    @Override
    public void addDescriptor(CallableMember element) {
        OverrideResolver.resolveUnknownVisibility(element, null);
        this.result.add(element);
    }

    @Override
    protected void reportConflict(CallableMember cmA, CallableMember cmB) {
        throw new IllegalStateException(("Conflict in scope of " + this.scope.getOwnerDescriptor() + ": " + cmA + " vs " + cmB).toString());
    }
}
