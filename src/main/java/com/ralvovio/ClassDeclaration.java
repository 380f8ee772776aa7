package com.ralvovio;

/**
 * A class as the property accessor code sees it.
 */
public interface ClassDeclaration {
    /** The enclosing class, or null for a top-level class. */
    ClassDeclaration getContainingDeclaration();

    /** The class id, or null for a local class. */
    ClassId getClassId();

    DescriptorKind getKind();

    boolean isCompanionObject();

    boolean isInline();

    /** How a value class stores its value, or null for other classes. */
    InlineRepresentation getInlineRepresentation();
}
