/*
 * Interface for a callable value member that exposes flags, owner, overridden members, visibility
 * and modifier checks, and copying under a new owner.
 */
package com.ralvovio;

import java.util.Collection;

public interface DescriptorNode
    extends CallableMember, ValueMember {
  int getFlags();

  DescriptorNode copy();

  Declaration getContainingDeclaration();

  @Override
  Collection getOverridden();

  DescriptorNode newCopy(Declaration newOwner, Key newModality,
      int i);

  boolean isExternal();

  boolean isInline();

  VisibilityKind getVisibility();

  boolean isSuspend();

}
