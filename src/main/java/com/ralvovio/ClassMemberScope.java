/*
 * Member scope for a class that combines the members the subclass declares with overrides
 * generated from the callable members of every supertype. The full list is built once through a
 * lazy value from the storage provider, and each lookup then filters it by kind and name. To build
 * it, inherited callables are grouped by name and each group is split into functions and other
 * members. Each part goes to the override resolver together with the matching declared functions,
 * and a DescriptorCollector appends the results to one shared list.
 */
package com.ralvovio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class ClassMemberScope extends MemberScopeImpl {
    /**
     * Property reference for allDescriptors, used only as the key argument when getAllDescriptors
     * reads the lazy value; index 0 must stay in step with that read.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(ClassMemberScope.class, "allDescriptors", "getAllDescriptors()Ljava/util/List;", 0))};
    private final Lazy allDescriptorsLazy;

    private final ClassDescriptor ownerDescriptor;

    /**
     * Declared descriptors come first, followed by those generated from supertypes. The declared
     * list is also passed in so that functions declared here take part in override resolution.
     */
    static final List collectAllDescriptors(ClassMemberScope scope) {
        List descriptors = scope.computeDeclaredDescriptors();
        return CollectionsKt.plus((Collection) descriptors, (Iterable) scope.collectDescriptorsFromScopes(descriptors));
    }

    public ClassMemberScope(StorageProvider storageManager, ClassDescriptor ownerDescriptor) {
        this.ownerDescriptor = ownerDescriptor;
        // Only the lazy value is created here; nothing is computed until a lookup first reads it.
        this.allDescriptorsLazy = storageManager.createLazyValue(new AllDescriptorsComputer(this));
    }

    /**
     * The argument holds the declared descriptors, and each one is cast to FunctionDescriptor
     * while functions are matched by name, so it must hold only functions whenever some inherited
     * function exists. Example: inherited functions f1 and f2 named invoke and a property x give
     * the groups invoke -> {true: [f1, f2]} and x -> {false: [x]}. Then invoke is resolved against
     * the declared functions named invoke, and x against an empty declared list.
     */
    private final List collectDescriptorsFromScopes(List list) {
        ArrayList answer = new ArrayList(3);
        Iterable supertypes = (Iterable) this.ownerDescriptor.getTypeConstructor().getSupertypes();
        ArrayList subScopes = new ArrayList();
        for (TypeInfo supertype : (Iterable<TypeInfo>) supertypes) {
            CollectionsKt.addAll(subScopes, (Iterable) LookupScope.Defaults.getContributedDescriptorsDefault(supertype.getMemberScope(), null, null, 3, null));
        }
        ArrayList allDescriptors = new ArrayList();
        // Descriptors from supertype scopes that are not callable members are dropped here.
        for (Object next : subScopes) {
            if (next instanceof CallableMember) {
                allDescriptors.add(next);
            }
        }
        // group inherited members by name, then split functions from other members
        Map byName = new LinkedHashMap();
        Iterator it = allDescriptors.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            Key name = ((CallableMember) item).getName();
            Object group = byName.get(name);
            if (group == null) {
                group = new ArrayList();
                byName.put(name, group);
            }
            ((List) group).add(item);
        }
        for (Map.Entry entry : (Set<Map.Entry>) byName.entrySet()) {
            Key key = (Key) entry.getKey();
            Iterable members = (Iterable) (List) entry.getValue();
            // LinkedHashMap keeps first-seen order, so the resolver is called for names, and then
            // for kinds within a name, in the order they first appeared.
            Map byIsFunction = new LinkedHashMap();
            for (Object element : members) {
                Boolean isFunction = (CallableMember) element instanceof FunctionDescriptor;
                Object partition = byIsFunction.get(isFunction);
                if (partition == null) {
                    partition = new ArrayList();
                    byIsFunction.put(isFunction, partition);
                }
                ((List) partition).add(element);
            }
            for (Map.Entry entry2 : (Set<Map.Entry>) byIsFunction.entrySet()) {
                boolean isFunction = (Boolean) entry2.getKey();
                List list2 = (List) entry2.getValue();
                OverrideResolver overridingUtil = OverrideResolver.DEFAULT;
                Collection membersFromSupertypes = (Collection) list2;
                Collection membersFromCurrent;
                if (isFunction) {
                    membersFromCurrent = new ArrayList();
                    for (Object declared : (Iterable) list) {
                        if (Intrinsics.areEqual(((FunctionDescriptor) declared).getName(), key)) {
                            membersFromCurrent.add(declared);
                        }
                    }
                } else {
                    membersFromCurrent = CollectionsKt.emptyList();
                }
                // The collector appends each generated descriptor to answer, and a conflict throws
                // IllegalStateException from inside the collector.
                overridingUtil.generateOverrides(key, membersFromSupertypes, membersFromCurrent, this.ownerDescriptor, new DescriptorCollector(answer, this));
            }
        }
        return ReadOnlyLists.optimize(answer);
    }

    private final List getAllDescriptors() {
        return (List) LazyValues.getValue(this.allDescriptorsLazy, this, delegatedProperties[0]);
    }

    @Override
    public Collection getContributedVariables(Key name, LookupLocation location) {
        // An empty scope returns a shared empty list instead of allocating one; the location
        // argument is not consulted.
        Collection allDescriptors = (Collection) getAllDescriptors();
        Collection result;
        if (allDescriptors.isEmpty()) {
            result = CollectionsKt.emptyList();
        } else {
            result = new SmallList();
            for (Object descriptor : (Iterable) allDescriptors) {
                if (descriptor instanceof PropertyDescriptor && Intrinsics.areEqual(((PropertyDescriptor) descriptor).getName(), name)) {
                    result.add(descriptor);
                }
            }
        }
        return result;
    }

    /**
     * Filters like getContributedVariables but keeps SimpleFunctionDescriptor instances with the
     * given name.
     */
    @Override
    public Collection getContributedFunctions(Key name, LookupLocation location) {
        Collection allDescriptors = (Collection) getAllDescriptors();
        Collection result;
        if (allDescriptors.isEmpty()) {
            result = CollectionsKt.emptyList();
        } else {
            result = new SmallList();
            for (Object descriptor : (Iterable) allDescriptors) {
                if (descriptor instanceof SimpleFunctionDescriptor && Intrinsics.areEqual(((SimpleFunctionDescriptor) descriptor).getName(), name)) {
                    result.add(descriptor);
                }
            }
        }
        return result;
    }

    @Override
    public Collection getContributedDescriptors(KindFilter kindFilter, Function1 nameFilter) {
        // Returns every descriptor only when the filter accepts callables; the name filter is not
        // applied, so all names are returned.
        return !kindFilter.acceptsKinds(KindFilter.Companion.getCallablesMask()) ? (Collection) CollectionsKt.emptyList() : (Collection) getAllDescriptors();
    }

    protected final ClassDescriptor getOwnerDescriptor() {
        return this.ownerDescriptor;
    }

    /**
     * Read by collectAllDescriptors, which places its result ahead of the inherited overrides.
     */
    protected abstract List computeDeclaredDescriptors();
}
