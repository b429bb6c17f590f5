/*
 * Maps stream values to JourneyMonitor calls that also receive captured coordinates and a time.
 * Kind picks the call: 0 resolves intents from a Set, 1 refreshes a search for a
 * VibeJourneyIntent, and any other kind sends a UserPlace to returnHome.
 */
package com.cyletec.context.monitoring.intent.journey;

import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.UserPlace;

import java.time.LocalDateTime;
import java.util.Set;

public final class JourneyPlaceFunction implements io.reactivex.rxjava3.functions.Function {
    public final GeoCoordinates coordinates;
    public final int kind;
    public final LocalDateTime time;
    public final JourneyMonitor monitor;

    public JourneyPlaceFunction(JourneyMonitor monitor, GeoCoordinates geoCoordinates, LocalDateTime localDateTime) {
        // The three-argument constructor always yields kind 0, and the four-argument one below
        // takes kind from its caller.
        this.kind = 0;
        this.monitor = monitor;
        this.coordinates = geoCoordinates;
        this.time = localDateTime;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.monitor.resolveIntents(this.coordinates, this.time, (Set) obj);
            case 1:
                return this.monitor.refreshSearch(this.time, this.coordinates, (VibeJourneyIntent) obj);
            // Any kind other than 0 or 1, negative ones included, must be given a UserPlace.
            default:
                return this.monitor.returnHome(this.time, this.coordinates, (UserPlace) obj);
        }
    }

    public JourneyPlaceFunction(JourneyMonitor monitor, LocalDateTime localDateTime, GeoCoordinates geoCoordinates, int i) {
        this.kind = i;
        this.monitor = monitor;
        this.time = localDateTime;
        this.coordinates = geoCoordinates;
    }
}
