/*
 * Remote-config hook that reads "sensingBurstDuration" from a map and passes it to a location
 * tracker as a long. applyOverrides does nothing until the returned Completable is subscribed, and
 * isEnabled reports whether the key is present.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import java.util.Map;

public class SensingBurstConfig implements RemoteConfigSource {
    private final ElapsedListener locationSensor;

    public SensingBurstConfig(com.cyletec.internal.sensing.location.LocationTracker locationSensor) {
        this.locationSensor = locationSensor;
    }

    @Override
    public final Completable applyOverrides(Map<String, String> config) {
        return Completable.fromAction(() -> applyBurstDuration(config));
    }

    private void applyBurstDuration(final Map<String, String> config) {
        // A null map or a missing key means nothing is applied.
        String bursts = config == null ? null : config.get("sensingBurstDuration");

        if (bursts != null) {
            // A non-numeric value throws NumberFormatException, which fromAction turns into an
            // onError of the returned Completable.
            long duration = Long.parseLong(bursts);
            locationSensor.onElapsed(duration);
        }
    }

    @Override
    public final boolean isEnabled(final Map config) {
        // Checks only that the key is present, not that its value parses, so a map with "abc" is
        // still enabled.
        return config != null && config.containsKey("sensingBurstDuration");
    }
}
