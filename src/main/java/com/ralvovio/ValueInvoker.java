/*
 * Supplier that defers computing one part of a ShapeModel, calling ShapeModel.Part.compute with
 * both stored references on every invoke.
 */
package com.ralvovio;

class ValueInvoker implements Supplier {
  private final ShapeModel shape;
  private final ShapeModel.Part part;

  public ValueInvoker(ShapeModel shape, ShapeModel.Part part) {
    this.shape = shape;
    this.part = part;
  }

  @Override
  public Object invoke() {
    return ShapeModel.Part.compute(shape, part);
  }
}
