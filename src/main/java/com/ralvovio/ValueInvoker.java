package com.ralvovio;

class ValueInvoker implements Supplier {
  private final ShapeModel shape;
  private final ShapeModel.Part descriptor;

  public ValueInvoker(ShapeModel shape, ShapeModel.Part blob) {
    this.shape = shape;
    this.descriptor = blob;
  }

  @Override
  public Object invoke() {
    return ShapeModel.Part.compute(shape, descriptor);
  }
}
