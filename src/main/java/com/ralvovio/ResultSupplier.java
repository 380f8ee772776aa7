/*
 * Supplier that calls ComponentHost.Creator.build on its stored host each time invoke is called,
 * caching nothing.
 */
package com.ralvovio;

class ResultSupplier implements Supplier {
  private final ComponentHost host;

  public ResultSupplier(ComponentHost host) {
    this.host = host;
  }

  @Override
  public Object invoke() {
    return ComponentHost.Creator.build(host);
  }
}
