package com.ralvovio;

/** A shape; each Part computes its value for the shape. */
public interface ShapeModel {
    interface Part {
        Object compute(ShapeModel shape);

        static Object compute(ShapeModel shape, Part part) {
            return part.compute(shape);
        }
    }
}
