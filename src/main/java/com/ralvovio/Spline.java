package com.ralvovio;

/**
 * Piecewise linear curve through sampled points: for each position, a row of values. Outside the
 * sampled range the end rows are kept.
 */
public final class Spline {
    private final double[] positions;
    private final double[][] values;

    private Spline(double[] positions, double[][] values) {
        this.positions = positions;
        this.values = values;
    }

    /** Only the linear mode exists; any mode gives it. */
    public static Spline create(int mode, double[] positions, double[][] values) {
        return new Spline(positions, values);
    }

    /** Writes the values at t into out. */
    public void evaluate(double t, double[] out) {
        int n = positions.length;
        int columns = Math.min(out.length, values[0].length);
        if (t <= positions[0]) {
            System.arraycopy(values[0], 0, out, 0, columns);
            return;
        }
        if (t >= positions[n - 1]) {
            System.arraycopy(values[n - 1], 0, out, 0, columns);
            return;
        }
        int i = segment(t);
        double f = (t - positions[i]) / (positions[i + 1] - positions[i]);
        for (int j = 0; j < columns; j++) {
            out[j] = values[i][j] + f * (values[i + 1][j] - values[i][j]);
        }
    }

    /** Writes the slopes (derivatives by t) at t into out; 0 outside the sampled range. */
    public void evaluateSecond(double t, double[] out) {
        int n = positions.length;
        int columns = Math.min(out.length, values[0].length);
        if (t < positions[0] || t > positions[n - 1] || n < 2) {
            for (int j = 0; j < columns; j++) {
                out[j] = 0.0;
            }
            return;
        }
        int i = Math.min(segment(t), n - 2);
        double dx = positions[i + 1] - positions[i];
        for (int j = 0; j < columns; j++) {
            out[j] = (values[i + 1][j] - values[i][j]) / dx;
        }
    }

    private int segment(double t) {
        int i = 0;
        while (i < positions.length - 2 && t >= positions[i + 1]) {
            i++;
        }
        return i;
    }
}
