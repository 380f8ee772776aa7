package com.ralvovio;

class InstanceMapper implements Consumer2 {
  public static final InstanceMapper INSTANCE = new InstanceMapper();

  public InstanceMapper() {
  }

  @Override
  public Object invoke(final Object t) {
    return DeclarationContainer.mapDescriptor((MemberDescriptor) t);
  }
}
