/*
 * Answers queries over a fixed collection of PackageEntry items by comparing each entry's
 * qualified name. Comparisons use Kotlin's null-safe Intrinsics.areEqual. getChildKeys maps the
 * entries to their names and filters those names. isEmpty, findAll and addAllTo each use an exact
 * match on the name. Every item is cast to PackageEntry, so any other element type raises
 * ClassCastException.
 */
package com.ralvovio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public final class ElementFilter implements ItemCollector {
    /**
     * The reference given to the constructor is stored and scanned on every query.
     */
    private final Collection items;

    public ElementFilter(Collection allItems) {
        this.items = allItems;
    }

    static final QualifiedName getKey(PackageEntry entry) {
        return entry.getQualifiedName();
    }

    // True when the candidate is a direct child of the given name.
    static final boolean isDirectChild(QualifiedName parentName, QualifiedName candidate) {
        // isRoot is checked first, so parent() is never called on a root name.
        return !candidate.isRoot() && Intrinsics.areEqual(candidate.parent(), parentName);
    }

    @Override
    public Collection getChildKeys(final QualifiedName filter, final Function1 nameFilter) {
        // Lazily maps each entry to its name and applies the filter built from the given name; the
        // sequence is turned into a list only at the end.
        return (Collection) SequencesKt.toList(SequencesKt.filter(SequencesKt.map(CollectionsKt.asSequence(this.items), EntryKeyFunction.INSTANCE), new ChildFilter(filter)));
    }

    // True when no entry carries the given name.
    @Override
    public boolean isEmpty(final QualifiedName filter) {
        Iterable iterable = this.items;
        boolean z = false;
        // Fast path: an empty collection has no entry with any name.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return true;
        }
        Iterator it = iterable.iterator();
        while (true) {
            if (!it.hasNext()) {
                z = true;
                break;
            }
            // Stops at the first match and returns false. z becomes true only when the iterator
            // runs out with no match; for names [x, y] and filter y the result is false.
            if (Intrinsics.areEqual(((PackageEntry) it.next()).getQualifiedName(), filter)) {
                break;
            }
        }
        return z;
    }

    @Override
    public List findAll(final QualifiedName filter) {
        Iterable iterable = this.items;
        // Builds a new list on each call, in iteration order. It is empty, not null, when nothing
        // matches.
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (Intrinsics.areEqual(((PackageEntry) obj).getQualifiedName(), filter)) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    @Override
    public void addAllTo(final QualifiedName filter, Collection destination) {
        for (Object obj : this.items) {
            if (Intrinsics.areEqual(((PackageEntry) obj).getQualifiedName(), filter)) {
                // Appends to the caller's collection without clearing it, so earlier contents
                // stay.
                destination.add(obj);
            }
        }
    }
}
