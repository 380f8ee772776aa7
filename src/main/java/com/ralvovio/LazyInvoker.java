/*
 * Callback whose each invoke returns Owner.resolve applied to the stored owner.
 */
package com.ralvovio;

class LazyInvoker implements VoidCallback {

  private final Owner owner;

  public LazyInvoker(Owner owner) {
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    return Owner.resolve(owner);
  }
}
