/*
 * Type parameter descriptor whose single upper bound, the nullable Any type, is taken from the
 * built-ins of the enclosing module on first request. Its inner type constructor reports those
 * bounds as supertypes and points back to this instance. The default type is built from that
 * constructor, so both the bounds and the default type depend on the declaration sitting in a
 * module. Both lazy values are cached under this instance's lock.
 */
package com.ralvovio;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A type parameter with the default upper bound Any?.
 */
final class TypeParameterImpl implements TypeParameterDescriptor {
    private final Declaration containingDeclaration;
    private final AnnotationSet annotations;
    private final boolean reified;
    private final TypeVariance variance;
    private final Key name;
    private final int index;
    /**
     * Created along with the instance and reused, so callers of getTypeConstructor and the default
     * type share one constructor.
     */
    private final TypeConstructor typeConstructor = new ParameterConstructor();
    private SimpleType defaultType;
    private List upperBounds;

    TypeParameterImpl(Declaration containingDeclaration, AnnotationSet annotations, boolean reified, TypeVariance variance,
                      Key name, int index) {
        this.containingDeclaration = containingDeclaration;
        this.annotations = annotations;
        this.reified = reified;
        this.variance = variance;
        this.name = name;
        this.index = index;
    }

    @Override
    public Key getName() {
        return name;
    }

    @Override
    public Declaration getContainingDeclaration() {
        return containingDeclaration;
    }

    public AnnotationSet getAnnotations() {
        return annotations;
    }

    @Override
    public boolean isReified() {
        return reified;
    }

    @Override
    public TypeVariance getVariance() {
        return variance;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public TypeConstructor getTypeConstructor() {
        return typeConstructor;
    }

    /** Any?, from the built-ins of the module the parameter is declared in. */
    @Override
    public synchronized List getUpperBounds() {
        if (upperBounds == null) {
            ModuleInfo module = DescriptorUtils.getModule(containingDeclaration);
            // Without a module there are no built-ins to take Any? from, so the lookup fails
            // instead of caching a bound.
            if (module == null) {
                throw new IllegalStateException("Type parameter " + name + " is not inside a module");
            }
            upperBounds = Collections.singletonList(module.getBuiltIns().getNullableAnyType());
        }
        return upperBounds;
    }

    @Override
    public synchronized SimpleType getDefaultType() {
        if (defaultType == null) {
            // Not nullable and with no arguments. For this type parameter, computeMemberScope
            // reads getUpperBounds, and because the lock is reentrant that nested synchronized
            // call can proceed on the same thread.
            defaultType = TypeFactory.simpleType(TypeAttributes.Companion.getEmpty(), typeConstructor,
                    Collections.emptyList(), false, null);
        }
        return defaultType;
    }

    @Override
    public String toString() {
        // An invariant parameter prints just its name; otherwise the variance label comes first,
        // for example "out T".
        return (variance == TypeVariance.INVARIANT ? "" : variance.getLabel() + " ") + name;
    }

    private final class ParameterConstructor implements TypeConstructor {
        @Override
        public List getParameters() {
            return Collections.emptyList();
        }

        @Override
        public Collection getSupertypes() {
            return getUpperBounds();
        }

        @Override
        public ClassifierDescriptor getDeclarationDescriptor() {
            return TypeParameterImpl.this;
        }

        @Override
        public boolean isDenotable() {
            return true;
        }

        @Override
        public String toString() {
            return name.asString();
        }
    }
}
