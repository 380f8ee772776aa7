package com.ralvovio;

class ResultSupplier implements Supplier {
  private final ComponentHost rs;

  public ResultSupplier(ComponentHost rs) {
    this.rs = rs;
  }

  @Override
  public Object invoke() {
    return ComponentHost.Creator.build(rs);
  }
}
