/*
 * Builds placeholder types for errors. The kind's pattern is formatted with the given parameters,
 * and the resulting text becomes the whole identity of a constructor that has no parameters, no
 * supertypes and no classifier, and is not denotable.
 */
package com.ralvovio;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ErrorTypes {
    private ErrorTypes() {
    }

    public static SimpleType createErrorType(ErrorTypeKind kind, String... formatParams) {
        // The cast passes the strings as separate format arguments rather than as one array
        // argument. Fewer parameters than the pattern's %s makes String.format throw.
        String message = String.format(kind.getDebugMessage(), (Object[]) formatParams);
        // The type has empty attributes and no arguments, is not marked nullable, and uses the
        // empty member scope.
        return new SimpleType(TypeAttributes.Companion.getEmpty(), new ErrorConstructor(message),
                Collections.emptyList(), false, MemberScope.Empty.INSTANCE, null);
    }

    /** The constructor of an error type: no classifier, no parameters, no supertypes. */
    public static final class ErrorConstructor implements TypeConstructor {
        private final String message;

        ErrorConstructor(String message) {
            this.message = message;
        }

        @Override
        public List getParameters() {
            return Collections.emptyList();
        }

        @Override
        public Collection getSupertypes() {
            return Collections.emptyList();
        }

        @Override
        public ClassifierDescriptor getDeclarationDescriptor() {
            return null;
        }

        @Override
        public boolean isDenotable() {
            return false;
        }

        @Override
        public String toString() {
            return message;
        }
    }
}
