/*
 * Defers Resolver.resolve on the stored holder until invoke is called, returning its result.
 */
package com.ralvovio;

class SupplierInvoker implements VoidCallback {
   private final Holder holder;

   public SupplierInvoker(Holder holder) {
      this.holder = holder;
   }

   @Override
   public Object invoke() {
      return Resolver.resolve(this.holder);
   }
}
