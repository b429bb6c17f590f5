/*
 * Decides the user's current state on a journey from a location fix and a time. Two estimators
 * each propose candidates; resolve filters them against the journey's route, picks AT_POI and
 * ON_JOURNEY_LEG candidates out of the sorted list, and settles between them using leg order, POI
 * position, distance and time state. Per-leg trackers live in legCache, which both estimators
 * share by reference, so journeys must be switched through updateJourney to keep the cache and
 * estimators in step. resolve also remembers its last non-idle result, which controls whether
 * off-route candidates are admitted when nothing on-route matches.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import android.location.Location;

import com.cyletec.model.domain.context.TimeState;
import com.cyletec.model.domain.context.UserState;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class LegMatcher implements Marker {

    /**
     * True when the candidate's snapshot is in the AT_POI user state; the candidate and its kind
     * must be non-null.
     */
    public static boolean isAtPoi(Candidate candidate) {
        return UserState.AT_POI == candidate.getKind().getState();
    }

    public static boolean isOnLegStateCandidate(Candidate candidate) {
        return UserState.ON_JOURNEY_LEG == candidate.getKind().getState();
    }

    /**
     * Calls equals on timeState, so a null candidate time state simply gives false, while a null
     * timeState argument throws.
     */
    static boolean hasTimeState(Candidate candidate,
                                        TimeState timeState) {
        return timeState.equals(candidate.getTimeState());
    }

    /**
     * A null candidate yields false before any check, so callers can pass the possibly absent
     * candidates picked in resolve; an empty timeState list also yields false.
     */
    private static boolean hasAnyTimeState(Candidate candidate,
                                           TimeState... timeState) {
        if (candidate == null) {
            return false;
        }
        return Arrays.stream(timeState).anyMatch(ts -> hasTimeState(candidate, ts));
    }

    /**
     * The arguments are swapped so sorting runs by total time descending, e.g. totals 5.0 and 2.0
     * put the 5.0 candidate first; the score itself is not compared.
     */
    private static int compareByScore(Candidate a, Candidate b) {
        return Double.compare(b.getTotalTime(), a.getTotalTime());
    }

    private final VibeJourneyRepository store;
    private final JourneyStateCalculator arrivalEstimator;
    private final JourneyLegEvaluator departureEstimator;
    /**
     * Maps leg id to LegTracker; the same map instance goes to both estimators and to
     * store.submitJourney, so entries added or removed in updateJourney are seen by all of them.
     */
    private final ConcurrentHashMap legCache;

    /**
     * Holds the most recent non-IDLE result; while it is still null, any result, even null or
     * IDLE, is stored.
     */
    private Candidate lastResult;

    private final MotionThresholds thresholds;

    private VibeJourney journey;

    /**
     * Serializes the candidate's snapshot through the store and asks the route whether it has a
     * node with that id.
     */
    private Boolean matches(Candidate candidate, Route2 route) {
        return route.hasNodeWithId(store.serialize(candidate.getKind()));
    }

    /**
     * Returns the chosen candidate, Candidate.createDefault(), a new IDLE candidate, or null when
     * no branch assigns one; a chosen candidate may have its score or time state changed in place
     * before it is returned.
     */
    public final Candidate resolve(Location location, LocalDateTime timestamp) {
        // accurate is true when the reported accuracy radius is within the margin; it is only
        // passed into the IDLE candidates built below.
        boolean accurate = location.getAccuracy() <= thresholds.getMargin();
        final Collection arrivalCandidates =
                arrivalEstimator.matchLocation(location, timestamp);
        final Collection departureCandidates =
                departureEstimator.matchLocation(location, timestamp);
        // Candidates off the journey routes are only considered when nothing else matches
        List<Candidate> candidates = (List<Candidate>) filterCandidates(
                Stream.concat(
                        arrivalCandidates.stream(),
                        departureCandidates.stream()
                ), false).collect(Collectors.toList());

        if (candidates.isEmpty()) {
            // A previous non-IDLE result suppresses the off-route fallback; a null or IDLE
            // previous result allows it.
            boolean lastResultValid = lastResult != null && lastResult.getKind() != UserStateSnapshot.IDLE;

            if (!lastResultValid) {
                // The stream concatenated above has already been consumed, so a new one is built
                // from the same two collections with the route check turned off.
                candidates = (List<Candidate>) filterCandidates(Stream.concat(
                                arrivalCandidates.stream(), departureCandidates.stream()), true)
                        .collect(Collectors.toList());
            }
        }

        Candidate bestCandidate = null;

        // Candidates arrive sorted by total time descending; this picks an AT_POI one, or null if
        // there is none.
        Candidate onTimeAtPoiCandidate = candidates.stream()
                .filter(LegMatcher::isAtPoi)
                .findAny()
                .orElse(null);
        UserStateSnapshot onTimeAtPoiState = onTimeAtPoiCandidate != null
                ? onTimeAtPoiCandidate.getKind() : null;

        // skip(1) passes over the first AT_POI candidate, so this is null unless at least
        // two exist.
        Candidate onTimeLegCandidate = candidates.stream()
                .filter(LegMatcher::isAtPoi)
                .skip(1)
                .findAny()
                .orElse(null);
        UserStateSnapshot onTimeLegState = onTimeLegCandidate != null
                ? onTimeLegCandidate.getKind() : null;

        // Uses the same filter as onTimeAtPoiCandidate, so the two are null together, exactly when
        // no AT_POI candidate exists.
        Candidate inAdvanceAtPoi = candidates.stream()
                .filter(LegMatcher::isAtPoi)
                .findAny()
                .orElse(null);

        UserStateSnapshot inAdvanceWhileAtPoiState = inAdvanceAtPoi != null
                ? inAdvanceAtPoi.getKind() : null;

        // Skips the first ON_JOURNEY_LEG candidate in sorted order, so a single leg candidate
        // gives null here.
        Candidate inAdvanceToLeg = candidates.stream()
                .filter(LegMatcher::isOnLegStateCandidate)
                .skip(1)
                .findAny()
                .orElse(null);

        UserStateSnapshot inAdvanceToLegState = inAdvanceToLeg != null
                ? inAdvanceToLeg.getKind() : null;

        // There are two at-POI candidates, so leg and POI order decides which one
        // is current.
        if (onTimeAtPoiState != null && onTimeLegState != null) {
            Poi currentPoi = onTimeAtPoiState.requirePoi();
            VibeLeg currentLeg = onTimeAtPoiState.requireLeg();

            Poi nextPoi = onTimeLegState.requirePoi();
            VibeLeg nextLeg = onTimeLegState.requireLeg();

            Candidate otherCandidate;
            // Same POI: no pair is formed and the time-state fallback below decides. At-POI away
            // from the leg's departure: the second at-POI wins. Otherwise the first at-POI candidate
            // wins.
            if (currentLeg.equals(nextLeg)) {
                // Same leg, possibly two different POIs
                if (currentPoi.equals(nextPoi)) {
                    otherCandidate = null;
                } else if (!currentPoi.equals(currentLeg.getDeparturePoi())) {
                    otherCandidate = onTimeAtPoiCandidate;
                    bestCandidate = onTimeLegCandidate;
                } else {
                    bestCandidate = onTimeAtPoiCandidate;
                    otherCandidate = onTimeLegCandidate;
                }
            } else {
                // Different legs: check whether one directly follows the other
                VibeJourney currentJourney = journey;
                // indexOf gives -1 when nextLeg is not in the journey and 0 for the first leg;
                // both mean no leg precedes it.
                int nextIndex = currentJourney.getLegs().indexOf(nextLeg);
                boolean currentPrecedesNext;
                if (nextIndex <= 0) {
                    currentPrecedesNext = false;
                } else {
                    VibeLeg previousLeg = currentJourney.getLegs().get(nextIndex - 1);
                    currentPrecedesNext = currentLeg.getId().equals(previousLeg.getId());
                }
                // The first candidate wins only for a transfer: its leg directly precedes the
                // second's leg, it sits at its leg's arrival POI and the second sits at its leg's
                // departure POI. Example: legs A then B, first candidate at A's arrival, second at
                // B's departure, so the first becomes best and the second other.
                if (!currentPrecedesNext || !nextPoi.equals(nextLeg.getDeparturePoi())
                        || !currentPoi.equals(currentLeg.getArrivalPoi())) {
                    VibeJourney latestJourney = journey;
                    int currentIndex = latestJourney.getLegs().indexOf(currentLeg);
                    boolean nextPrecedesCurrent;
                    if (currentIndex <= 0) {
                        nextPrecedesCurrent = false;
                    } else {
                        VibeLeg previousLeg = latestJourney.getLegs().get(currentIndex - 1);
                        nextPrecedesCurrent = nextLeg.getId().equals(previousLeg.getId());
                    }
                    // Mirror case: the second candidate's leg precedes the first's, the second is
                    // at its arrival POI and the first at its departure POI, so the second becomes
                    // best.
                    if (nextPrecedesCurrent && currentPoi.equals(currentLeg.getDeparturePoi())
                            && nextPoi.equals(nextLeg.getArrivalPoi())) {
                        otherCandidate = onTimeAtPoiCandidate;
                        bestCandidate = onTimeLegCandidate;
                    } else {
                        otherCandidate = null;
                    }
                } else {
                    bestCandidate = onTimeAtPoiCandidate;
                    otherCandidate = onTimeLegCandidate;
                }
            }

            // Null here means no order was found and otherCandidate is null too. ON_TIME at-POI
            // comes first, then the second ON_TIME at-POI, then the default.
            if (bestCandidate == null) {
                if (hasAnyTimeState(onTimeAtPoiCandidate, TimeState.ON_TIME)) {
                    // setScore changes the candidate object itself before it is returned.
                    onTimeAtPoiCandidate.setScore(0.75);
                    bestCandidate = onTimeAtPoiCandidate;
                } else if (hasAnyTimeState(onTimeLegCandidate, TimeState.ON_TIME)) {
                    onTimeLegCandidate.setScore(0.75);
                    bestCandidate = onTimeLegCandidate;
                } else {
                    bestCandidate = Candidate.createDefault();
                }
            } else {
                // Two candidates overlap when their distances differ by less than the margin; e.g.
                // with a margin of 50, distances 120 and 140 differ by 20, so they overlap.
                boolean overlapping = Math.abs(bestCandidate.getDistance() - otherCandidate.getDistance())
                        < thresholds.getMargin();

                // A fix whose accuracy radius is at least the margin counts as too coarse, like
                // overlapping distances; ON_TIME then beats EARLY, and at each level the other
                // candidate is checked before the current best.
                if (location.getAccuracy() >= thresholds.getMargin() || overlapping) {
                    // The position cannot tell the two candidates apart, so the time states decide
                    if (hasAnyTimeState(otherCandidate, TimeState.ON_TIME)) {
                        otherCandidate.setScore(0.75);
                        bestCandidate = otherCandidate;
                    } else if (hasAnyTimeState(bestCandidate, TimeState.ON_TIME)) {
                        bestCandidate.setScore(0.75);
                    } else if (hasAnyTimeState(otherCandidate, TimeState.EARLY)) {
                        otherCandidate.setScore(0.75);
                        bestCandidate = otherCandidate;
                    } else if (hasAnyTimeState(bestCandidate, TimeState.EARLY)) {
                        bestCandidate.setScore(0.75);
                    } else {
                        bestCandidate = Candidate.createDefault();
                    }
                } else {
                    // Prefer the closer candidate if its time state fits
                    if (bestCandidate.getDistance() <= otherCandidate.getDistance()
                            && hasAnyTimeState(bestCandidate, TimeState.EARLY, TimeState.ON_TIME)) {
                        bestCandidate.setScore(0.75);
                    } else if (hasAnyTimeState(otherCandidate, TimeState.EARLY, TimeState.ON_TIME)) {
                        otherCandidate.setScore(0.75);
                        bestCandidate = otherCandidate;
                    } else {
                        // Neither candidate is EARLY or ON_TIME, so the default candidate is
                        // returned.
                        bestCandidate = Candidate.createDefault();
                    }
                }
            }
        } else if (onTimeAtPoiState == null || inAdvanceWhileAtPoiState == null) {
            if (inAdvanceWhileAtPoiState != null && inAdvanceToLegState != null) {
                VibeLeg departedLeg = inAdvanceWhileAtPoiState.requireLeg();
                VibeLeg onLeg = inAdvanceToLegState.requireLeg();

                TimeState inAdvanceTimeState = AbstractJourneyMatcher.getTimeState(
                        timestamp,
                        departedLeg.getDepartureTime(),
                        departedLeg.getArrivalTime(),
                        true,
                        FrequencyWindows.forLeg(departedLeg)
                );

                TimeState onLegTimeState = AbstractJourneyMatcher.getTimeState(
                        timestamp,
                        onLeg.getDepartureTime(),
                        onLeg.getArrivalTime(),
                        true,
                        FrequencyWindows.forLeg(onLeg)
                );

                if (inAdvanceTimeState == TimeState.ON_TIME) {
                    departedLeg.getDeparturePoi().getName();
                    inAdvanceAtPoi.setTimeState(inAdvanceTimeState);
                    bestCandidate = inAdvanceAtPoi;
                } else if (onLegTimeState == TimeState.ON_TIME) {
                    onLeg.getDeparturePoi().getName();
                    inAdvanceToLeg.setTimeState(onLegTimeState);
                    bestCandidate = inAdvanceToLeg;
                } else {
                    bestCandidate = Candidate.createDefault();
                }
            } else if (onTimeAtPoiState != null) {
                if (hasAnyTimeState(onTimeAtPoiCandidate, TimeState.EARLY, TimeState.ON_TIME)) {
                    bestCandidate = onTimeAtPoiCandidate;
                } else {
                    bestCandidate = new Candidate(
                            UserStateSnapshot.IDLE,
                            1.0,
                            1.0,
                            TimeState.ON_TIME,
                            onTimeAtPoiCandidate.getDistance(),
                            accurate
                    );
                }
            } else if (inAdvanceWhileAtPoiState == null) {
                // Nothing matched: shortly before the journey starts the user is treated as idle
                VibeLeg firstLeg = journey.getLegs().get(0);
                // firstLeg comes from get(0), which throws IndexOutOfBoundsException when the
                // journey has no legs; its frequency type picks the initial window.
                FrequencyWindows frequencyWindows = FrequencyWindows.forLeg(firstLeg);
                long initialWindow = frequencyWindows.getInitialWindowMillis();
                // Example: with default windows (30-minute initial) and departure at 08:00, any
                // time after 07:30 yields IDLE; an earlier time leaves bestCandidate null.
                if (timestamp.isAfter(journey.getDepartureTime().minus(initialWindow, ChronoUnit.MILLIS))) {
                    bestCandidate = new Candidate(
                            UserStateSnapshot.IDLE,
                            1.0,
                            1.0,
                            TimeState.ON_TIME,
                            Double.MAX_VALUE,
                            accurate
                    );
                    GeoCoordinates coordinates = LocationUtils.toCoordinates(location);
                    coordinates.getLat();
                    coordinates.getLon();
                }
            } else {
                VibeLeg nextLegInMind = inAdvanceWhileAtPoiState.requireLeg();
                TimeState timeState = AbstractJourneyMatcher.getTimeState(
                        timestamp,
                        nextLegInMind.getDepartureTime(),
                        nextLegInMind.getArrivalTime(),
                        true,
                        FrequencyWindows.forLeg(nextLegInMind)
                );

                if (timeState != TimeState.ON_TIME) {
                    bestCandidate = Candidate.createDefault();
                } else {
                    inAdvanceAtPoi.setScore(1.0);
                    inAdvanceAtPoi.setTimeState(timeState);
                    bestCandidate = inAdvanceAtPoi;
                }
            }
        } else {
            // Reached with exactly one AT_POI candidate, which is then both onTimeAtPoiCandidate
            // and inAdvanceAtPoi.
            Poi stayedAtCurrentPoi = onTimeAtPoiState.requirePoi();
            VibeLeg stayedAtCurrentLeg = onTimeAtPoiState.requireLeg();

            // Holds that same AT_POI candidate and, when two or more ON_JOURNEY_LEG candidates
            // exist, the second of them.
            List<Candidate> nextInAdvanceCandidates = Stream.of(inAdvanceAtPoi, inAdvanceToLeg)
                    .filter(
                            candidate -> candidate != null
                    )
                    .collect(Collectors.toList());

            // At the leg's departure POI the AT_POI candidate is kept at score 0.75 if some
            // ON_TIME candidate's leg is the one right before the current leg; otherwise it is
            // compared with the first ON_TIME candidate.
            if (stayedAtCurrentPoi.equals(stayedAtCurrentLeg.getDeparturePoi())) {
                if (nextInAdvanceCandidates.stream().anyMatch(next -> followsLeg(stayedAtCurrentLeg, next))) {
                    bestCandidate = onTimeAtPoiCandidate;
                    bestCandidate.setScore(0.75);
                } else {
                    Candidate bestInAdvance = nextInAdvanceCandidates.stream()
                            .filter(this::isOnTime)
                            .findFirst()
                            .orElse(null);
                    if (bestInAdvance == null) {
                        if (!hasAnyTimeState(onTimeAtPoiCandidate, TimeState.ON_TIME, TimeState.EARLY)) {
                            bestCandidate = Candidate.createDefault();
                        } else {
                            bestCandidate = onTimeAtPoiCandidate;
                            bestCandidate.setScore(0.75);
                        }
                    } else {
                        bestCandidate = bestInAdvance;
                        // The AT_POI candidate replaces the ON_TIME one only when it is EARLY or
                        // ON_TIME and has a strictly larger total time; either way the result gets
                        // score 0.75.
                        if (hasAnyTimeState(onTimeAtPoiCandidate, TimeState.ON_TIME, TimeState.EARLY)
                                && onTimeAtPoiCandidate.getTotalTime() > bestInAdvance.getTotalTime()) {
                            bestCandidate = onTimeAtPoiCandidate;
                        }
                        bestCandidate.setScore(0.75);
                    }
                }
            } else if (stayedAtCurrentPoi.equals(stayedAtCurrentLeg.getArrivalPoi())) {
                Candidate bestInAdvance = nextInAdvanceCandidates.stream()
                        .filter(this::isOnTime)
                        .findFirst()
                        .orElse(null);

                if (bestInAdvance == null) {
                    if (!hasAnyTimeState(onTimeAtPoiCandidate, TimeState.EARLY, TimeState.ON_TIME)) {
                        bestCandidate = Candidate.createDefault();
                    } else {
                        bestCandidate = onTimeAtPoiCandidate;
                        bestCandidate.setScore(0.75);
                    }
                } else if (!stayedAtCurrentLeg.equals(bestInAdvance.getKind().getLeg())
                        && (!hasAnyTimeState(onTimeAtPoiCandidate, TimeState.EARLY, TimeState.ON_TIME)
                        || !(onTimeAtPoiCandidate.getTotalTime() > bestInAdvance.getTotalTime()))) {
                    // Reached when the ON_TIME candidate's leg differs from the current leg and
                    // the AT_POI candidate either lacks an EARLY or ON_TIME state or has no larger
                    // total time, so equal totals land here.
                    bestCandidate = bestInAdvance;
                    bestCandidate.setScore(0.75);
                } else {
                    bestCandidate = onTimeAtPoiCandidate;
                    bestCandidate.setScore(0.75);
                }
            }
        }

        if (bestCandidate != null) {
            UserStateSnapshot bestState = bestCandidate.getKind();
            String identifier = store.serialize(bestState);

            if (identifier != null) {
                // Blocks the calling thread until the store lookup for the chosen state's id
                // finishes; onErrorComplete turns a failed lookup into an empty completion, so
                // errors do not reach the caller.
                store.getJourney(identifier).onErrorComplete().blockingGet();
            }
        }

        if (lastResult == null || (bestCandidate != null && bestCandidate.getKind() != UserStateSnapshot.IDLE)) {
            lastResult = bestCandidate;
        }

        return bestCandidate;
    }

    public final VibeJourney getJourney() {
        return journey;
    }

    /**
     * With includeOutDistance false only candidates whose state is a node of the journey's route
     * survive; true skips the route check. Survivors are sorted by total time descending.
     */
    private Stream<Candidate> filterCandidates(
            Stream<Candidate> candidates,
            boolean includeOutDistance) {
        return candidates.filter(
                candidate -> isValidCandidate(
                        includeOutDistance,
                        candidate
                )
        ).sorted(LegMatcher::compareByScore);
    }

    private boolean isValidCandidate(boolean includeOutDistance,
                                     Candidate candidate) {
        // Minimum and maximum time must both be strictly positive; a zero or negative value
        // rejects the candidate in either mode.
        if (candidate.getMaximumTime() > 0.0 && candidate.getMinimumTime() > 0.0) {
            if (includeOutDistance) {
                return true;
            }

            // submitJourney and blockingGet run once for every candidate that passes the time
            // check, blocking the caller each time.
            Single route = store.submitJourney(journey, legCache);
            if ((Boolean) route.map(node -> matches(candidate, (Route2) node)).blockingGet()) {
                return true;
            }
        }
        return false;
    }

    boolean isOnTime(Candidate candidate) {
        return hasAnyTimeState(candidate, TimeState.ON_TIME);
    }

    /**
     * True when the candidate is ON_TIME, has a leg, and that leg's id matches the leg immediately
     * before currentLeg; currentLeg at index 0 or absent (-1) gives false.
     */
    private boolean followsLeg(VibeLeg currentLeg, Candidate candidate) {
        final VibeLeg nextLeg = candidate.getKind().getLeg();
        boolean follows = false;
        if (nextLeg != null && candidate.getTimeState() == TimeState.ON_TIME) {
            VibeJourney currentJourney = journey;
            int index = currentJourney.getLegs().indexOf(currentLeg);
            if (index > 0) {
                List<VibeLeg> legs = currentJourney.getLegs();
                final VibeLeg previousLeg = legs.get(index - 1);
                follows = nextLeg.getId().equals(previousLeg.getId());
            }
        }
        return follows;
    }

    /**
     * Keeps trackers for leg ids already cached, creates trackers for new legs, then drops cached
     * legs missing from the new journey, before both estimators are reset with the same map.
     */
    public final void updateJourney(VibeJourney journey) {
        List registeredLegs = new ArrayList();

        for (VibeLeg vibeLeg : journey.getLegs()) {
            if (!legCache.containsKey(vibeLeg.getId())) {
                LegTracker legTracker = LegTracker.create(
                        vibeLeg,
                        thresholds.getMinSpeed(),
                        thresholds.getMaxSpeed(),
                        thresholds.getRange()
                );
                legCache.put(vibeLeg.getId(), legTracker);
            }
            registeredLegs.add(vibeLeg.getId());
        }

        // Removing during keySet iteration is allowed here because ConcurrentHashMap iterators are
        // weakly consistent and never throw ConcurrentModificationException.
        for (Object leg : legCache.keySet()) {
            if (!registeredLegs.contains(leg)) {
                legCache.remove(leg);
            }
        }
        // journey is replaced only once the cache matches its legs, and before the estimators are
        // reset, so they see both the new journey and the matching cache.
        this.journey = journey;
        departureEstimator.reset(journey, legCache);
        arrivalEstimator.reset(journey, legCache);
    }

    /**
     * Builds one tracker per leg from the default MotionThresholds speeds and range, then gives
     * the same cache and thresholds to both estimators; legs sharing an id keep only the last
     * tracker created.
     */
    public LegMatcher(VibeJourney journey, VibeJourneyRepository store) {
        this.legCache = new ConcurrentHashMap();
        this.thresholds = new MotionThresholds();

        for (VibeLeg leg : journey.getLegs()) {
            LegTracker tracker = LegTracker.create(
                    leg,
                    thresholds.getMinSpeed(),
                    thresholds.getMaxSpeed(),
                    thresholds.getRange()
            );
            legCache.put(leg.getId(), tracker);
        }

        this.journey = journey;
        this.store = store;
        this.departureEstimator =
                new JourneyLegEvaluator(journey, thresholds, legCache);
        this.arrivalEstimator =
                new JourneyStateCalculator(journey, thresholds, legCache);
    }
}
