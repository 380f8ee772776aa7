package com.ralvovio;

class DeferredInvoker2 implements Supplier {
  private final LazyScope scope;

  public DeferredInvoker2(LazyScope um) {
    this.scope = um;
  }

  @Override
  public Object invoke() {
    return LazyScope.resolve(scope);
  }
}
