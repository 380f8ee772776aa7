package com.ralvovio;

import java.util.Collection;
import java.util.List;

public interface TypeConstructor {
    /** The type parameters (TypeParameterDescriptor). */
    List getParameters();

    /** The direct supertypes (KotlinType). */
    Collection getSupertypes();

    /** The classifier behind this constructor, or null for error and synthetic constructors. */
    ClassifierDescriptor getDeclarationDescriptor();

    boolean isDenotable();
}
