/*
 * Declares callable members that expose their original, their overridden descriptors and their
 * kind. They can also be copied into another owner with a new modality, visibility and kind.
 */
package com.ralvovio;

import java.util.Collection;

public interface CallableMember extends CallableDescriptor, MemberDescriptor {

    CallableMember getOriginal();

    @Override
    Collection getOverriddenDescriptors();

    CallableKind getKind();

    CallableMember copy(DeclarationContainer owner, Modality modality, Visibility visibility, CallableKind kind, boolean copyOverrides);

    void setOverriddenDescriptors(Collection overridden);

    enum CallableKind {
        DECLARATION,
        FAKE_OVERRIDE,
        DELEGATION,
        SYNTHESIZED;

        /**
         * Only FAKE_OVERRIDE is not real; DECLARATION, DELEGATION and SYNTHESIZED all return true.
         */
        public boolean isReal() {
            return this != FAKE_OVERRIDE;
        }
    }
}
