package com.ralvovio;

import com.google.firebase.components.Qualified;

import java.util.Set;

public abstract class ComponentAccess {

    public static Object getOrNull(final ComponentLookup im, final Qualified bt) {
        final ValueProvider dv = im.getProvider(bt);
        if (dv == null) {
            return null;
        }
        return dv.get();
    }

    public static Object get2(final ComponentLookup no, final Class pv) {
        return no.get(Qualified.unqualified(pv));
    }

    public static DeferredValue getProvider(final ComponentLookup sh, final Class id) {
        return sh.getDeferred(Qualified.unqualified(id));
    }

    public static ValueProvider getDeferred(final ComponentLookup vp, final Class com) {
        return vp.getProvider(Qualified.unqualified(com));
    }

    public static Set getSet(final ComponentLookup gt, final Class xu) {
        return gt.setOf(Qualified.unqualified(xu));
    }

    public static Set getQualifiedSet(final ComponentLookup vz, final Qualified mj) {
        return (Set) vz.setOfProvider(mj).get();
    }
}
