/*
 * Singleton function that casts its argument to MemberDescriptor and returns
 * DeclarationContainer.isVisibleMember for it.
 */
package com.ralvovio;

class InstanceMapper implements MemberDescriptorFunction {
  public static final InstanceMapper INSTANCE = new InstanceMapper();

  public InstanceMapper() {
  }

  @Override
  public Object invoke(final Object t) {
    return DeclarationContainer.isVisibleMember((MemberDescriptor) t);
  }
}
