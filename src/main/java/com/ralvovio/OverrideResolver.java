package com.ralvovio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Binds members declared in a class to the inherited members they override and adds fake
 * overrides for the inherited members nothing overrides. Two members match when they have the
 * same name and the same number of value parameters.
 */
public final class OverrideResolver {
    public static final OverrideResolver DEFAULT = new OverrideResolver();

    private OverrideResolver() {
    }

    public void generateOverrides(Key name, Collection membersFromSupertypes, Collection membersFromCurrent,
                                  ClassDescriptor current, OverrideStrategy strategy) {
        List notOverridden = new ArrayList();
        for (Object inherited : membersFromSupertypes) {
            CallableMember fromSuper = (CallableMember) inherited;
            List overriding = new ArrayList();
            for (Object declared : membersFromCurrent) {
                CallableMember fromCurrent = (CallableMember) declared;
                if (matches(fromSuper, fromCurrent)) {
                    if (!fromSuper.getModality().isOverridable()) {
                        strategy.reportConflict(fromSuper, fromCurrent);
                    }
                    overriding.add(fromCurrent);
                }
            }
            if (overriding.isEmpty()) {
                notOverridden.add(fromSuper);
            } else {
                for (Object declared : overriding) {
                    CallableMember fromCurrent = (CallableMember) declared;
                    List overridden = new ArrayList(fromCurrent.getOverriddenDescriptors());
                    overridden.add(fromSuper);
                    fromCurrent.setOverriddenDescriptors(overridden);
                }
            }
        }
        // Inherited members with the same shape become one fake override that overrides them all.
        while (!notOverridden.isEmpty()) {
            CallableMember first = (CallableMember) notOverridden.remove(0);
            List bound = new ArrayList();
            bound.add(first);
            for (int i = notOverridden.size() - 1; i >= 0; i--) {
                if (matches(first, (CallableMember) notOverridden.get(i))) {
                    bound.add(0, notOverridden.remove(i));
                }
            }
            CallableMember fakeOverride = first.copy(current, first.getModality(), Visibilities.INHERITED,
                    CallableMember.CallableKind.FAKE_OVERRIDE, false);
            fakeOverride.setOverriddenDescriptors(bound);
            strategy.addDescriptor(fakeOverride);
        }
    }

    private static boolean matches(CallableMember a, CallableMember b) {
        return a.getName().equals(b.getName()) && a.getValueParameters().size() == b.getValueParameters().size();
    }

    /**
     * A member whose visibility is still INHERITED takes the widest visibility of the members it
     * overrides. When there is none to take, cannotInferVisibility (if given) is called with the
     * member.
     */
    public static void resolveUnknownVisibility(CallableMember member, Function1 cannotInferVisibility) {
        if (member.getVisibility() != Visibilities.INHERITED) {
            return;
        }
        Visibility widest = null;
        for (Object overridden : member.getOverriddenDescriptors()) {
            Visibility visibility = ((CallableMember) overridden).getVisibility();
            if (widest == null || Visibilities.rank(visibility) > Visibilities.rank(widest)) {
                widest = visibility;
            }
        }
        if (widest == null || Visibilities.rank(widest) < 0) {
            if (cannotInferVisibility != null) {
                cannotInferVisibility.invoke(member);
            }
            return;
        }
        member.setVisibility(widest);
    }
}
