/*
 * Turns one location fix into one Candidate per journey leg, in the order returned by getLegs().
 * It first settles a bearing, taken from the fix or derived from the inherited previous location.
 * It also checks whether the fix's accuracy lies within the configured margin. Each leg is then
 * scored by its LegTracker from the shared cache, with match results remembered in a PlaceCache
 * keyed by leg id. The timing state and weight come from the leg's departure and arrival times
 * relative to the given time.
 */
package com.cyletec.internal;

import android.location.Location;

import com.cyletec.model.domain.context.TimeState;
import com.cyletec.model.domain.journey.VibeFrequency;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class JourneyLegEvaluator extends AbstractJourneyMatcher {

    private final PlaceCache coordinatesCache = new PlaceCache();

    public JourneyLegEvaluator(VibeJourney journey, MotionThresholds settings, Map<String, LegTracker> cache) {
        super(journey, settings, cache);
    }

    @Override
    public final List<Candidate> computeMatches(Location location, LocalDateTime time) {
        Float bearing = location.hasBearing() ? location.getBearing() : null;
        if (bearing == null && lastLocation != null) {
            // A bearing is derived only when the move clearly exceeds both accuracy radii. For
            // example, accuracies of 10 and 15 give 25: a 60 m move leaves 35 > 25, so a bearing
            // is derived, while a 50 m move leaves exactly 25, so the bearing stays null.
            double combined = location.getAccuracy() + lastLocation.getAccuracy();
            var distance = LocationUtils.distanceMeters(lastLocation, location);
            // derive the bearing from the previous location when the move exceeds the accuracies
            if (distance - combined > 25.0) {
                bearing = lastLocation.bearingTo(location);
            }
        }
        final Float finalBearing = bearing;
        // A fix without accuracy never counts as within the margin.
        final boolean withinMargin = location.hasAccuracy() && location.getAccuracy() <= settings.getMargin();
        return journey.getLegs().stream()
                .map(leg -> buildLegState(withinMargin, time, location, finalBearing, leg))
                .collect(Collectors.toList());
    }

    private Candidate buildLegState(boolean withinMargin, LocalDateTime time, Location location, Float bearing, VibeLeg leg) {
        LegTracker tracker = (LegTracker) cache.get(leg.getId());
        // A leg with no tracker yields a neutral candidate: zero score and time weight, ON_TIME,
        // and Double.MAX_VALUE as base.
        if (tracker == null) {
            return new Candidate(UserStateSnapshot.ofLeg(leg), 0.0, 0.0,
                    TimeState.ON_TIME, Double.MAX_VALUE, withinMargin);
        }
        // The weight is 1.0 while the time lies strictly between departure and arrival. Outside
        // that span, it is the larger of the weights computed against each endpoint.
        var timeWeight = leg.getDepartureTime().isBefore(time) && leg.getArrivalTime().isAfter(time)
                ? 1.0 : Math.max(calculateWeight(leg.getDepartureTime(), time), calculateWeight(leg.getArrivalTime(), time));
        var legId = leg.getId();
        GeoCoordinates coordinates = LocationUtils.toCoordinates(location);
        GeoCoordinates lastLocation = coordinatesCache.getLocation();
        // The cached position changes only when none exists yet or the fix has moved 25 m or more
        // from it, so small jitter keeps the earlier coordinates.
        if (lastLocation == null || LocationUtils.distanceMeters(lastLocation, coordinates) >= 25.0) {
            coordinatesCache.setLocation(coordinates);
        }
        var result = coordinatesCache.getEntry(legId);
        // The tracker is asked only on a cache miss. A null match is not stored, so it is retried
        // on the next call.
        if (result == null) {
            result = tracker.matchPosition(coordinates, bearing);
            if (result != null) coordinatesCache.putEntry(legId, result);
        }
        // With no match the leg scores 0 with an infinite-like base, the same values used for a
        // leg without a tracker.
        double scoring = result == null ? 0.0 : result.getScore();
        double base = result == null ? Double.MAX_VALUE : result.getBase();
        var highFrequency = leg.getFrequencyInfo() != null
                && leg.getFrequencyInfo().getFrequencyType() == VibeFrequency.HIGH;
        var timeState = AbstractJourneyMatcher.getTimeState(
                time, leg.getDepartureTime(), leg.getArrivalTime(), highFrequency, FrequencyWindows.forLeg(leg));
        return new Candidate(UserStateSnapshot.ofLeg(leg), scoring, timeWeight, timeState, base, withinMargin);
    }
}
