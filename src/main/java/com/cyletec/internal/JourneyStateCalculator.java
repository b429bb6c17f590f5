package com.cyletec.internal;

import android.location.Location;
import android.util.Pair;

import com.cyletec.model.domain.context.TimeState;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Place;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Scores the legs of a tracked journey against the current location and time.
 * Each leg whose departure or arrival is early or on time yields a candidate for that place.
 */
public final class JourneyStateCalculator extends AbstractJourneyMatcher {

    /**
     * Create a new journey progress calculator.
     *
     * @param trackedJourney The journey to track.
     * @param parameters     The thresholds to use.
     * @param legTrackers    The leg trackers for this journey.
     */
    public JourneyStateCalculator(VibeJourney trackedJourney,
                                  MotionThresholds parameters,
                                  Map<String, LegTracker> legTrackers) {
        super(trackedJourney, parameters, legTrackers);
    }

    @Override
    public final List<Candidate> computeMatches(final Location location,
                                                final LocalDateTime now) {
        // Accuracy at or below the limit counts as accurate. The flag is the same for every
        // candidate from this call.
        final boolean accurateLocation = location.getAccuracy() <= settings.getMargin();
        final List<Candidate> scores = new ArrayList<>();
        // Only EARLY and ON_TIME produce candidates. Any other state skips that end of the leg.
        final List<TimeState> stateWhitelist = Arrays.asList(TimeState.EARLY, TimeState.ON_TIME);
        for (VibeLeg leg : journey.getLegs()) {
            // Compose information we need to determine at which slot the user is
            final Place departurePoi = leg.getDeparturePoi();
            final double departureRadius = settings.getMinSpeed();
            final double departureDistance =
                    LocationUtils.distanceMeters(location, departurePoi.getLocation());
            // Only the distance in this pair is passed on. The within-radius flag is computed but
            // not used.
            final Pair<Boolean, Double> legStartLocationCheck =
                    Pair.create(departureDistance <= departureRadius, departureDistance);
            // Depends only on the scheduled time and now, not on distance.
            final double legStartLocationScore =
                    AbstractJourneyMatcher.calculateWeight(leg.getDepartureTime(), now);

            final Place arrivalPoi = leg.getArrivalPoi();
            final double arrivalRadius = settings.getMaxSpeed();
            final double arrivalDistance =
                    LocationUtils.distanceMeters(location, arrivalPoi.getLocation());
            final Pair<Boolean, Double> legEndLocationCheck =
                    Pair.create(arrivalDistance <= arrivalRadius, arrivalDistance);
            final double legEndLocationScore =
                    AbstractJourneyMatcher.calculateWeight(leg.getArrivalTime(), now);

            final FrequencyWindows freqWindows = FrequencyWindows.forLeg(leg);
            final TimeState legStartTimeState =
                    AbstractJourneyMatcher.getTimeState(now,
                            leg.getDepartureTime(),
                            leg.getDepartureTime(),
                            true,
                            freqWindows);
            final TimeState legEndTimeState =
                    AbstractJourneyMatcher.getTimeState(now,
                            leg.getArrivalTime(),
                            leg.getArrivalTime(),
                            true,
                            freqWindows);

            // Start location
            // Only scored when the departure time is early or on time.
            if (stateWhitelist.contains(legStartTimeState)) {
                // Calculate normalized location score.
                // The further the user is from the place, the smaller the score; zero outside
                // the radius.
                final GeoCoordinates departureLocation =
                        leg.getDeparturePoi().getLocation();
                // Same radius and distance as computed above for this leg, so both agree.
                final double radius = settings.getMinSpeed();
                final double distanceMeters =
                        LocationUtils.distanceMeters(location, departureLocation);
                // Example: radius 200 m at 50 m gives (200 - 50) / 200 = 0.75. At 0 m it gives 1,
                // and at 200 m or more it gives 0. A radius of 0 always gives 0, so there is no
                // division by zero.
                final double weightedNormalizationFactor =
                        distanceMeters >= radius ? 0 : (radius - distanceMeters) / radius;

                scores.add(new Candidate(UserStateSnapshot.ofPoi(leg,
                        leg.getDeparturePoi()),
                        weightedNormalizationFactor,
                        legStartLocationScore,
                        legStartTimeState,
                        legStartLocationCheck.second,
                        accurateLocation));
            }

            //End location
            // Only scored when the arrival time is early or on time.
            if (stateWhitelist.contains(legEndTimeState)) {
                // Calculate normalized location score.
                // The further the user is from the place, the smaller the score; zero outside
                // the radius.
                final GeoCoordinates arrivalLocation = leg.getArrivalPoi().getLocation();
                final double radius = settings.getMaxSpeed();
                final double distanceMeters =
                        LocationUtils.distanceMeters(location, arrivalLocation);
                // Same formula as for departure, using the arrival radius. Example: radius 100 m
                // at 25 m gives 0.75.
                final double weightedNormalizationFactor =
                        distanceMeters >= radius ? 0 : (radius - distanceMeters) / radius;

                scores.add(new Candidate(UserStateSnapshot.ofPoi(leg,
                        leg.getArrivalPoi()),
                        weightedNormalizationFactor,
                        legEndLocationScore,
                        legEndTimeState,
                        legEndLocationCheck.second,
                        accurateLocation));
            }
        }
        // Each leg adds zero, one or two candidates, in leg order with departure before arrival. A
        // journey with no legs gives an empty list.
        return scores;
    }
}
