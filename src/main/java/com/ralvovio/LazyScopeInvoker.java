/*
 * Adapts a LazyScope to a Supplier; each invoke resolves the scope again.
 */
package com.ralvovio;

class LazyScopeInvoker implements Supplier {
  private final LazyScope scope;

  public LazyScopeInvoker(LazyScope scope) {
    this.scope = scope;
  }

  @Override
  public Object invoke() {
    return LazyScope.resolve(scope);
  }
}
