/*
 * Captures a JourneyMonitor, a route flag, a time and coordinates, so that each JourneySnapshot a
 * stream emits goes with them to the monitor's requestContext, whose result becomes the mapped
 * value.
 */
package com.cyletec.context.monitoring.intent.journey;

import com.cyletec.internal.JourneySnapshot;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.time.LocalDateTime;

public final class JourneyIntentFunction implements io.reactivex.rxjava3.functions.Function {
    public final GeoCoordinates coordinates;
    public final boolean withRoute;
    public final LocalDateTime time;
    public final JourneyMonitor monitor;

    public JourneyIntentFunction(JourneyMonitor monitor, boolean withRoute, LocalDateTime time, GeoCoordinates coordinates) {
        this.monitor = monitor;
        this.withRoute = withRoute;
        this.time = time;
        this.coordinates = coordinates;
    }

    @Override
    public final Object apply(Object obj) {
        // Any input that is not a JourneySnapshot fails this cast with ClassCastException.
        return this.monitor.requestContext(this.withRoute, this.time, this.coordinates, (JourneySnapshot) obj);
    }
}
