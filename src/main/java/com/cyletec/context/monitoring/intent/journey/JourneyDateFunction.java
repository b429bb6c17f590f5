/*
 * Binds a JourneyMonitor to a date, a time and coordinates as an RxJava Function, so each value a
 * stream passes in reaches the monitor along with those captured values. The constructor used
 * fixes kind, and apply reads kind to choose between loading intents for the date and validating
 * an intent.
 */
package com.cyletec.context.monitoring.intent.journey;

import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.time.LocalDate;
import java.time.LocalDateTime;

public final class JourneyDateFunction implements io.reactivex.rxjava3.functions.Function {
    public final GeoCoordinates coordinates;
    public final LocalDate date;
    public final int kind;
    public final LocalDateTime time;
    public final JourneyMonitor monitor;

    public JourneyDateFunction(JourneyMonitor monitor, LocalDate localDate, LocalDateTime localDateTime, GeoCoordinates geoCoordinates) {
        // Only the parameter order tells the two constructors apart: date, then time, then
        // coordinates gives kind 0.
        this.kind = 0;
        this.monitor = monitor;
        this.date = localDate;
        this.time = localDateTime;
        this.coordinates = geoCoordinates;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.monitor.loadIntentsForDate(this.date, this.time, this.coordinates, obj);
            default:
                // Reached for kind 1, where the value must be a VibeJourneyIntent or the cast
                // throws ClassCastException.
                return this.monitor.validateIntent(this.coordinates, this.time, this.date, (VibeJourneyIntent) obj);
        }
    }

    public JourneyDateFunction(JourneyMonitor monitor, GeoCoordinates geoCoordinates, LocalDateTime localDateTime, LocalDate localDate) {
        this.kind = 1;
        this.monitor = monitor;
        this.coordinates = geoCoordinates;
        this.time = localDateTime;
        this.date = localDate;
    }
}
