/*
 * Gathers what a class descriptor must answer, from its scopes and constructors to its kind,
 * modality, visibility, annotations and modifier flags, by joining the classifier, declaration and
 * container interfaces it extends.
 */
package com.ralvovio;

import java.util.List;

public interface ClassDescriptor extends ClassifierDescriptor, ClassDecl, DeclarationContainer, ContainerInfo {
    /**
     * In ClassDescriptorBase the substitution is ignored, and the scope for the default refiner is
     * returned.
     */
    MemberScope getMemberScope(TypeSubstitution substitution);

    MemberScope getStaticScope();

    Object getPrimaryConstructor();

    List getConstructors();

    Object getCompanionObjectDescriptor();

    List getSealedSubclasses();

    List getDeclaredTypeParameters();

    DescriptorKind getKind();

    Modality getModality();

    Visibility getVisibility();

    SourceInfo getSource();

    AnnotationSet getAnnotations();

    InlineRepresentation getInlineRepresentation();

    boolean isCompanionObject();

    boolean isData();

    boolean isInline();

    boolean isValue();

    boolean isFun();

    boolean isInner();

    boolean isExpect();

    boolean isActual();

    boolean isExternal();
}
