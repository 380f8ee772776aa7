package com.ralvovio;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of class descriptors: keeps the name and builds the default type from the declared type
 * parameters.
 */
public abstract class ClassDescriptorBase extends DescriptorRoot implements ClassDescriptor {
    private final Key name;
    private SimpleType defaultType;

    /** storageManager is taken for subclasses' lazy values; the base keeps only the name. */
    protected ClassDescriptorBase(StorageProvider storageManager, Key name) {
        this.name = name;
    }

    @Override
    public Key getName() {
        return name;
    }

    /** The scope of members, the same for every refiner unless a subclass refines it. */
    protected abstract MemberScope getMemberScope(TypeRefiner typeRefiner);

    @Override
    public MemberScope getMemberScope(TypeSubstitution substitution) {
        return getMemberScope(TypeRefiner.Default.INSTANCE);
    }

    @Override
    public synchronized SimpleType getDefaultType() {
        if (defaultType == null) {
            List arguments = new ArrayList();
            for (Object parameter : getDeclaredTypeParameters()) {
                arguments.add(new TypeProjection(((ClassifierDescriptor) parameter).getDefaultType()));
            }
            defaultType = TypeFactory.simpleNotNullType(TypeAttributes.Companion.getEmpty(), this, arguments);
        }
        return defaultType;
    }
}
