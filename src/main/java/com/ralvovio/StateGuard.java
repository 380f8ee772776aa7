/*
 * Lookup-recording helpers that return at once when the tracker is the AccessTracker.Disabled
 * singleton, compared by identity. recordPackageLookup converts the package name and key to
 * strings and passes them to recordLookup.
 */
package com.ralvovio;

public abstract class StateGuard {
    public static final void recordPackageLookup(AccessTracker tracker, AccessLocation location, PackageEntry packageEntry, Key key) {
        // The strings are built before recordLookup checks the tracker, so this work happens even
        // when tracking is disabled.
        recordLookup(tracker, location, packageEntry.getQualifiedName().asString(), key.asString());
    }

    public static final void recordClassLookup(AccessTracker tracker, AccessLocation location, ClassEntry classEntry, Key key) {
        if (tracker == AccessTracker.Disabled.INSTANCE) {
            return;
        }
        location.getLocation();
    }

    public static final void recordLookup(AccessTracker tracker, AccessLocation location, String packageFqName, String name) {
        if (tracker == AccessTracker.Disabled.INSTANCE) {
            return;
        }
        location.getLocation();
    }
}
