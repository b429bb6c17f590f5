/*
 * Reads two millisecond integers from Android resources and exposes them as Durations through the
 * DelayPolicy getters. The finish delay can be overridden by an integer resource looked up by name
 * in the package that owns the built-in value.
 */
package com.cyletec.internal;

import android.content.res.Resources;

import com.cyletec.R;

import java.time.Duration;

public class ActiveJourneyTiming implements DelayPolicy {
    private final Duration finishDelay;
    private final Duration startOffset;

    public ActiveJourneyTiming(Resources resources) {

        // getIdentifier returns 0 when no integer of that name exists in that package, which
        // selects the compiled-in fallback below.
        int resId = resources.getIdentifier("cyletec_assistance_finish_after_journey_arrival_delay_millis", "integer", resources.getResourcePackageName(R.integer.cyletec_active_journey_finish_after_arrival_millis));
        if (resId == 0) {
            resId = R.integer.cyletec_active_journey_finish_after_arrival_millis;
        }

        int delay = resources.getInteger(resId);
        this.finishDelay = Duration.ofMillis(delay);
        int startOffset = resources.getInteger(R.integer.cyletec_active_journey_start_before_departure_millis);
        this.startOffset = Duration.ofMillis(startOffset);
    }

    @Override
    public final Duration getMinDelay() {
        return this.finishDelay;
    }

    @Override
    public final Duration getMaxDelay() {
        return this.startOffset;
    }
}
