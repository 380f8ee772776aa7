package com.ralvovio;

public final class InlineClassUtils {
    private InlineClassUtils() {
    }

    /** True for the property a value class stores its value in. */
    public static boolean isUnderlyingProperty(PropertyDeclaration property) {
        ClassDeclaration owner = property.getContainingDeclaration();
        if (owner == null || !owner.isInline()) {
            return false;
        }
        InlineRepresentation representation = owner.getInlineRepresentation();
        return representation != null && representation.containsPropertyWithName(property.getName());
    }
}
