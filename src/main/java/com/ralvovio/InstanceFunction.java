/*
 * Singleton function that casts its argument to MemberDescriptor and returns
 * DescriptorFunctions.transform of it.
 */
package com.ralvovio;

class InstanceFunction implements MemberDescriptorFunction {
  public static final InstanceFunction INSTANCE = new InstanceFunction();

  public InstanceFunction() {
  }

  @Override
  public Object invoke(final Object p0) {
    return DescriptorFunctions.transform((MemberDescriptor) p0);
  }
}
