package com.ralvovio;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A type in the descriptor model: a constructor applied to arguments, maybe nullable.
 */
public abstract class KotlinType implements KotlinTypeModel, TypeInfo, ResolvedType {

    @Override
    public abstract TypeConstructor getConstructor();

    /** The arguments as TypeProjection. */
    @Override
    public abstract List getArguments();

    @Override
    public abstract boolean isMarkedNullable();

    public abstract TypeAttributes getAttributes();

    @Override
    public abstract MemberScope getMemberScope();

    public boolean isError() {
        return false;
    }

    @Override
    public List getTypeArguments() {
        return new TypeReference(this, null).getTypeArguments();
    }

    @Override
    public Named getClassifier() {
        return new TypeReference(this, null).getClassifier();
    }

    /** A descriptor type has no Java type of its own. */
    @Override
    public Type getJavaType() {
        return null;
    }

    @Override
    public String toString() {
        return TypeRenderer.INSTANCE.renderType(this);
    }
}
