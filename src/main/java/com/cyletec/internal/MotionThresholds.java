/*
 * Holds motion thresholds: minimum and maximum speed both fixed at 350.0 and a margin of 20. It
 * also holds a Range, which is 200 to 500 unless the caller supplies one.
 */
package com.cyletec.internal;

import android.util.Range;

public final class MotionThresholds {
    private final double minSpeed;
    private final double maxSpeed;
    private final Range<Double> range;
    private final float margin;

    public MotionThresholds() {
        this(new Range<>(200.0, 500.0));
    }

    /**
     * The parameter is a raw Range, so the range is the only value that differs between instances;
     * the other three are constants.
     */
    public MotionThresholds(Range range) {
        this.minSpeed = 350.0;
        this.maxSpeed = 350.0;
        this.range = range;
        this.margin = 20.0F;
    }

    public final double getMaxSpeed() {
        return this.maxSpeed;
    }

    public final double getMinSpeed() {
        return this.minSpeed;
    }

    public final Range<Double> getRange() {
        return this.range;
    }

    public final float getMargin() {
        return this.margin;
    }
}
