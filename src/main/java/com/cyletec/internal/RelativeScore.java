/*
 * Holds a distance, two headings and an accuracy, and computes a score from them on the first
 * getScore call, then caches it.
 */
package com.cyletec.internal;

public final class RelativeScore {
    private final double base;
    private final float heading;
    private final Float targetHeading;
    private final double total;
    private boolean dirty = true;
    private double cachedScore;

    public RelativeScore(final double distance, final float heading, final Float targetBearing, final double horizontalAccuracy) {
        this.base = distance;
        this.heading = heading;
        this.targetHeading = targetBearing;
        this.total = horizontalAccuracy;
    }

    public final double getBase() {
        return this.base;
    }

    /**
     * The score is (total - base) / total, multiplied by a heading factor when a target heading
     * exists. For example, total 100, base 20, heading 10 and target 100 give 0.8 × (180 - 90) /
     * 180 = 0.4. A total of 0 divides by zero, which gives NaN or an infinity.
     */
    public final double getScore() {
        if (this.dirty) {
            double weight = (this.total - this.base) / this.total;

            if (this.targetHeading != null) {
                // Java % keeps the dividend's sign, so the difference lies in (-360, 360); the
                // branches below fold it into [-180, 180].
                float difference = (this.targetHeading - this.heading) % 360.0F;
                if (difference < -180.0F) {
                    difference += 360.0F;
                } else if (difference > 180.0F) {
                    difference -= 360.0F;
                }
                weight *= (180.0F - Math.abs(difference)) / 180.0F;
            }
            this.cachedScore = weight;
            this.dirty = false;
        }
        return this.cachedScore;
    }
}
