/*
 * Supplies three millisecond durations, named initial, middle and final windows, for a journey
 * leg. forLeg always returns one of two shared constant instances, and the private constructor
 * means no other instances can be created.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeFrequency;
import com.cyletec.model.domain.journey.VibeLeg;

/** Represents time intervals */
public final class FrequencyWindows {
    /**
     * Default windows are 30, 20 and 10 minutes (1800000, 1200000 and 600000 ms).
     */
    public static final FrequencyWindows defaultWindows = new FrequencyWindows(1800000L, 1200000L, 600000L);
    /**
     * High-frequency legs get 30 minutes for all three windows.
     */
    public static final FrequencyWindows highFrequencyWindows = new FrequencyWindows(1800000L, 1800000L, 1800000L);

    private final long initialWindowMillis;
    private final long middleWindowMillis;
    private final long finalWindowMillis;

    public final long getInitialWindowMillis() {
        return this.initialWindowMillis;
    }

    public final long getMiddleWindowMillis() {
        return this.middleWindowMillis;
    }

    public final long getFinalWindowMillis() {
        return this.finalWindowMillis;
    }

    /**
     * A leg with no frequency info, or with any frequency type other than HIGH, gets
     * defaultWindows; leg itself must not be null.
     */
    public static FrequencyWindows forLeg(VibeLeg leg) {
        if (leg.getFrequencyInfo() != null) {
            return leg.getFrequencyInfo().getFrequencyType() == VibeFrequency.HIGH
                    ? highFrequencyWindows
                    : defaultWindows;
        }
        return defaultWindows;
    }

    private FrequencyWindows(
            long initialWindowMillis,
            long middleWindowMillis,
            long finalWindowMillis) {
        this.initialWindowMillis = initialWindowMillis;
        this.middleWindowMillis = middleWindowMillis;
        this.finalWindowMillis = finalWindowMillis;
    }
}
