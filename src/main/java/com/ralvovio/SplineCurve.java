/*
 * Holds a named list of sample points and evaluates a curve through an Interpolator. The
 * interpolator feeds boundary and sample points to a Hermite helper and builds a Spline over the x
 * positions. Its evaluate methods then combine the spline output with Hermite basis terms, falling
 * back to the first sample's stored values when fewer than two points exist. getValue and
 * getDerivative read the interpolator field, which only prepare assigns.
 */
package com.ralvovio;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public abstract class SplineCurve {

  /**
   * Return the interpolated value for x.
   *
   * @param x value where you are looking for the value
   * @return the interpolated value
   */
  public float getValue(float x) {
    // Throws NullPointerException while interpolator is still null.
    return (float) interpolator.evaluate(x);
  }

  /**
   * returns the derivative for x.
   *
   * @param x value where you are looking for the value
   * @return the derivative
   */
  public float getDerivative(float x) {
    return (float) interpolator.evaluateDerivative(x);
  }

  /**
   * Name of the curve, used by {@link #toString()}.
   */
  private String name;
  private int order = 0;
  private String label = null;
  /**
   * Mode of the curve used for interpolator.
   */
  public int mode = 0;
  /**
   * Raw list of sample points; prepare sorts it and sizes its arrays from the list's length.
   */
  ArrayList points = new ArrayList();
  private Interpolator interpolator;
  private Spline spline;

  public void setName(String name) {
    this.name = name;
  }


  /**
   * Creates the spline.
   */
  public void prepare(float x) {
    int len = points.size();
    // With no points, prepare returns without creating an interpolator, so the previous one, or
    // null, stays in place.
    if (len == 0) {
      return;
    }
    Collections.sort(points, new Comparator() {
      public int compare(Object o, Object o1) {
        CastCheck.check(o);
        CastCheck.check(o1);
        return compareNode(null, null);
      }

      public int compareNode(Node lhs, Node rhs) {
        throw null;
      }
    });
    double[] pos = new double[len];
    double[][] values = new double[len][3];
    interpolator = new Interpolator(order, label, mode, len);
    // A non-empty point list always fails here.
    Iterator iterator = points.iterator();
    if (iterator.hasNext()) {
      CastCheck.check(iterator.next());
      throw null;
    }
    interpolator.fit(x);
    spline = Spline.create(0, pos, values);
  }

  public boolean isLinear() {
    // Only mode 1 counts as linear.
    return mode == 1;
  }

  @Override
  public String toString() {
    // With no points, the result is just the name, which may be null.
    String str = name;
    new DecimalFormat("##.##");
    Iterator iterator = points.iterator();
    if (iterator.hasNext()) {
      CastCheck.check(iterator.next());
      new StringBuilder().append(str).append("[");
      throw null;
    }
    return str;
  }

  /**
   * Interpolates between the sampled points.
   */
  static class Interpolator {
    private final int limit;
    Spline spline;
    Hermite hermite;
    float maxX;
    double[] xs;
    float[] positions;
    float[] values;
    float[] ys;
    float[] slopes;
    float[] curvatures;
    double[] coefficients;
    double[] work;
    int mode;
    /**
     * Fixed column positions shared by the per-point rows, coefficients and work: the value term,
     * the derivative term and the second term.
     */
    private final int valueIndex = 0;
    private final int derivIndex = 1;
    private final int secondIndex = 2;

    /**
     * The order argument becomes mode and configures the Hermite helper with label. The third
     * argument, which prepare fills with the curve's mode, becomes limit, and count sizes every
     * per-point array.
     */
    Interpolator(int order, String label, int limit, int count) {
      hermite = new Hermite();
      this.mode = order;
      this.limit = limit;
      hermite.configure(order, label);
      positions = new float[count];
      xs = new double[count];
      ys = new float[count];
      values = new float[count];
      slopes = new float[count];
      curvatures = new float[count];
    }

    /**
     * Requires fit to have allocated work and coefficients. Without a spline, work is zeroed, so
     * the result reduces to basisDerivative(value, coefficients[1], 0) * coefficients[2], using
     * coefficients as last written.
     */
    public double evaluateDerivative(float value) {
      if (spline == null) {
        work[valueIndex] = 0.0D;
        work[derivIndex] = 0.0D;
        work[secondIndex] = 0.0D;
      } else {
        spline.evaluateSecond(value, work);
        spline.evaluate(value, coefficients);
      }
      return work[valueIndex]
              + hermite.basis(value, coefficients[derivIndex]) * work[secondIndex]
              + hermite.basisDerivative(value, coefficients[derivIndex], work[derivIndex]) * coefficients[secondIndex];
    }

    /**
     * Without a spline, uses the first sample's value, slope and position; otherwise fills
     * coefficients from the spline at value. The result is coefficients[0] plus the Hermite basis
     * scaled by coefficients[2].
     */
    public double evaluate(float value) {
      if (spline == null) {
        coefficients[valueIndex] = values[valueIndex];
        coefficients[derivIndex] = slopes[valueIndex];
        coefficients[secondIndex] = positions[valueIndex];
      } else {
        spline.evaluate(value, coefficients);
      }
      return coefficients[valueIndex] + hermite.basis(value, coefficients[derivIndex]) * coefficients[secondIndex];
    }

    public void fit(float x) {
      maxX = x;
      double[][] pos = new double[xs.length][3];
      // Both buffers hold two slots more than the point count and must exist before evaluate or
      // evaluateDerivative runs.
      coefficients = new double[positions.length + 2];
      work = new double[positions.length + 2];
      // Pads the Hermite helper to cover 0 through 1: for xs {0.2, 0.8} it adds (0.0, ys[0]), then
      // (1.0, ys[1]), then the samples. A zero count throws here.
      if (xs[0] > 0.0) {
        hermite.addPoint(0.0, ys[0]);
      }
      int last = xs.length - 1;
      if (xs[last] < 1.0) {
        hermite.addPoint(1.0, ys[last]);
      }
      // Packs value, slope and position per point into rows for the spline while feeding every
      // sample to the Hermite helper.
      for (int i = 0; i < pos.length; i++) {
        pos[i][valueIndex] = values[i];
        pos[i][derivIndex] = slopes[i];
        pos[i][secondIndex] = positions[i];
        hermite.addPoint(xs[i], ys[i]);
      }
      hermite.finish();
      // A spline needs at least two positions; a single point leaves it null, which switches
      // evaluate to the first-sample fallback.
      if (xs.length > 1) {
        spline = Spline.create(0, xs, pos);
      } else {
        spline = null;
      }
    }

  }

  abstract static class Node {

  }
}
