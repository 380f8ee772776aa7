/*
 * Keeps positions and periods in two parallel arrays sorted by position, inserted together. Each
 * period acts as a rate in cycles per unit of position, interpolated linearly between points. The
 * cycles at x are the integral of that rate, read from a running-area table that finish builds.
 * finish must run after the last addPoint, because cycles reads areas by the current point count.
 */
package com.ralvovio;

import java.util.Arrays;

/**
 * Oscillator whose period varies with position: points (position, period) are added, finish()
 * normalises them so the whole range holds one cycle, then basis gives the wave at a position and
 * phase and basisDerivative its slope.
 */
public final class Hermite {
    private static final double TWO_PI = Math.PI * 2;
    private double[] positions = new double[0];
    private double[] periods = new double[0];
    private double[] areas;
    private int type;

    /** Wave type: 0 sine (the default), 1 square, 2 triangle, 3 sawtooth, 5 cosine; the label is not used. */
    public void configure(int type, String label) {
        this.type = type;
    }

    public void addPoint(double position, float period) {
        int n = positions.length + 1;
        // When the position is absent, binarySearch returns -(insertion point) - 1, which this
        // inverts. An equal position is inserted at the found index, so duplicates can exist.
        int index = Arrays.binarySearch(positions, position);
        if (index < 0) {
            index = -index - 1;
        }
        double[] p = new double[n];
        double[] q = new double[n];
        // Copy the head, place the new pair, then shift the tail one slot right. For example,
        // positions [0, 2] plus 1 gives index 1 and [0, 1, 2].
        System.arraycopy(positions, 0, p, 0, index);
        System.arraycopy(periods, 0, q, 0, index);
        p[index] = position;
        q[index] = period;
        System.arraycopy(positions, index, p, index + 1, n - 1 - index);
        System.arraycopy(periods, index, q, index + 1, n - 1 - index);
        positions = p;
        periods = q;
    }

    public void finish() {
        int n = positions.length;
        double total = 0;
        for (int i = 1; i < n; i++) {
            // Trapezoid rule per segment: points (0, 1) and (2, 3) give (1 + 3) / 2 * 2 = 4.
            total += (periods[i - 1] + periods[i]) / 2 * (positions[i] - positions[i - 1]);
        }
        // Dividing by the total makes the last areas entry 1, so the whole range spans one cycle.
        // A zero total, as with fewer than two points, leaves the periods unchanged.
        if (total != 0) {
            for (int i = 0; i < n; i++) {
                periods[i] /= total;
            }
        }
        areas = new double[n];
        for (int i = 1; i < n; i++) {
            // areas[i] holds the cycles accumulated from the first point up to point i; areas[0]
            // stays 0.
            areas[i] = areas[i - 1] + (periods[i - 1] + periods[i]) / 2 * (positions[i] - positions[i - 1]);
        }
    }

    /** Cycles completed at position x. */
    private double cycles(double x) {
        int n = positions.length;
        if (n == 0 || areas == null) {
            return 0;
        }
        if (x <= positions[0]) {
            return 0;
        }
        if (x >= positions[n - 1]) {
            return areas[n - 1];
        }
        int i = 1;
        // The checks above place x strictly inside the range. The loop therefore stops with
        // positions[i-1] < x <= positions[i], which keeps the slope's divisor nonzero even with
        // duplicate positions.
        while (positions[i] < x) {
            i++;
        }
        double x0 = positions[i - 1];
        double m = (periods[i] - periods[i - 1]) / (positions[i] - x0);
        // This is the exact integral from x0 to x of the rate periods[i-1] + m(t - x0), added to
        // the area before the segment.
        return areas[i - 1] + (periods[i - 1] - m * x0) * (x - x0) + m * (x * x - x0 * x0) / 2;
    }

    /** Cycles per unit of position at x. */
    private double rate(double x) {
        int n = positions.length;
        if (n == 0) {
            return 0;
        }
        if (x <= positions[0]) {
            return periods[0];
        }
        if (x >= positions[n - 1]) {
            return periods[n - 1];
        }
        int i = 1;
        while (positions[i] < x) {
            i++;
        }
        double f = (x - positions[i - 1]) / (positions[i] - positions[i - 1]);
        return periods[i - 1] + f * (periods[i] - periods[i - 1]);
    }

    public double basis(double x, double phase) {
        double angle = phase + cycles(x);
        switch (type) {
            case 1:
                // Square wave: +1 in the first half of each cycle and -1 in the second. Java's %
                // keeps the sign of angle, so this reading holds for non-negative angles.
                return Math.signum(0.5 - angle % 1);
            case 2:
                // Triangle wave: angle 0 gives 0, 0.25 gives 1, 0.5 gives 0 and 0.75 gives -1.
                return 1 - Math.abs((angle * 4 + 1) % 4 - 2);
            case 3:
                // Sawtooth: 0 at angle 0, rising to near 1 just before 0.5, then jumping to -1.
                return (angle * 2 + 1) % 2 - 1;
            case 5:
                return Math.cos(TWO_PI * angle);
            default:
                return Math.sin(TWO_PI * angle);
        }
    }

    public double basisDerivative(double x, double phase, double phaseSlope) {
        double angle = phase + cycles(x);
        // Chain rule: the angle moves at the interpolated rate plus the phase's own slope.
        double speed = rate(x) + phaseSlope;
        switch (type) {
            case 1:
                return 0;
            case 2:
                // The triangle slope is ±4 times speed; at angle 0 the signum is +1 (rising), and
                // at 0.5 it is -1.
                return 4 * speed * Math.signum((angle * 4 + 3) % 4 - 2);
            case 3:
                return speed * 2;
            case 5:
                return -TWO_PI * speed * Math.sin(TWO_PI * angle);
            default:
                return TWO_PI * speed * Math.cos(TWO_PI * angle);
        }
    }
}
