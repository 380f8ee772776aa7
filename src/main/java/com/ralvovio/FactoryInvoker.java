/*
 * Defers a call to ComponentHost.Creator.create, holding the factory and host until invoke runs
 * and returning its result.
 */
package com.ralvovio;

class FactoryInvoker implements VoidCallback {
   private final ComponentHost.Creator factory;
   private final ComponentHost host;

   public FactoryInvoker(ComponentHost.Creator factory, ComponentHost host) {
      this.factory = factory;
      this.host = host;
   }

   @Override
   public Object invoke() {
      return ComponentHost.Creator.create(this.factory, this.host);
   }
}
