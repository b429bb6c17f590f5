/*
 * Matches a location fix and a time against one journey and returns a list of candidates.
 * Subclasses supply computeMatches, and the final matchLocation wraps it so that the fix is stored
 * as lastLocation afterwards, even when computing throws. A concurrent cache is filled from the
 * constructor's map of leg trackers and refilled by reset, which also swaps the journey. Two
 * static helpers weigh one time by its distance from another and classify a time against a pair of
 * window bounds.
 */
package com.cyletec.internal;

import android.location.Location;

import com.cyletec.model.domain.context.TimeState;
import com.cyletec.model.domain.journey.VibeJourney;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractJourneyMatcher {
    protected final ConcurrentHashMap cache = new ConcurrentHashMap();
    protected VibeJourney journey;
    protected Location lastLocation;
    protected final MotionThresholds settings;

    /**
     * The weight is one over the absolute gap in whole minutes, with the gap floored at one
     * minute, so the result lies in (0, 1]. A 30-minute gap gives about 0.033. Because toMinutes
     * truncates, 90 seconds counts as 1 minute and gives 1.0.
     */
    public static double calculateWeight(LocalDateTime localDateTime, LocalDateTime localDateTime2) {
        return 1.0d / Math.max(1.0d, Duration.between(localDateTime, localDateTime2).abs().toMinutes());
    }

    /**
     * The ON_TIME test runs first. With z true, the window is (t2 - final, t3 + final); with z
     * false, it is (t2 + final, t3 - final). Otherwise the result is EARLY within the initial
     * window before t2, LATE within the middle window after t3, and EXCLUDE for anything else.
     * Example with a 5-minute final window, t2 = 10:00 and t3 = 10:30: with z true, 09:57 is
     * ON_TIME; with z false, 10:03 is neither before t2 nor after t3, so it is EXCLUDE.
     */
    public static TimeState getTimeState(LocalDateTime localDateTime, LocalDateTime localDateTime2, LocalDateTime localDateTime3, boolean z, FrequencyWindows frequencyWindows) {
        LocalDateTime localDateTimeMinus = localDateTime2.minus(frequencyWindows.getFinalWindowMillis(), ChronoUnit.MILLIS);
        LocalDateTime localDateTimePlus = localDateTime2.plus(frequencyWindows.getFinalWindowMillis(), ChronoUnit.MILLIS);
        LocalDateTime localDateTimeMinus2 = localDateTime3.minus(frequencyWindows.getFinalWindowMillis(), ChronoUnit.MILLIS);
        LocalDateTime localDateTimePlus2 = localDateTime3.plus(frequencyWindows.getFinalWindowMillis(), ChronoUnit.MILLIS);
        if (z && localDateTime.isAfter(localDateTimeMinus) && localDateTime.isBefore(localDateTimePlus2) || !z && localDateTime.isAfter(localDateTimePlus) && localDateTime.isBefore(localDateTimeMinus2)) {
            return TimeState.ON_TIME;
        }
        return (localDateTime.isAfter(localDateTime2.minus(frequencyWindows.getInitialWindowMillis(), ChronoUnit.MILLIS)) && localDateTime.isBefore(localDateTime2)) ? TimeState.EARLY : (localDateTime.isAfter(localDateTime3) && localDateTime.isBefore(localDateTime3.plus(frequencyWindows.getMiddleWindowMillis(), ChronoUnit.MILLIS))) ? TimeState.LATE : TimeState.EXCLUDE_BECAUSE_TOO_FAR_FROM_CURRENT_DATE;
    }

    /**
     * While this runs, lastLocation still holds the previous fix, so an implementation can compare
     * the new fix against it.
     */
    public abstract List<Candidate> computeMatches(Location location, LocalDateTime localDateTime);

    /**
     * A null map leaves the cache empty; otherwise its entries are copied in.
     */
    public AbstractJourneyMatcher(VibeJourney vibeJourney, MotionThresholds motionThresholds, Map<String, LegTracker> map) {
        this.journey = vibeJourney;
        this.settings = motionThresholds;
        if (map != null) {
            this.cache.putAll(map);
        }
    }

    /**
     * The finally block updates lastLocation only after computeMatches has returned or thrown, so
     * the previous fix stays visible for the whole computation.
     */
    public final List<Candidate> matchLocation(Location location, LocalDateTime localDateTime) {
        try {
            return computeMatches(location, localDateTime);
        } finally {
            this.lastLocation = location;
        }
    }

    /**
     * The cache is cleared before the new entries are copied, so no old tracker survives;
     * lastLocation is kept as it was.
     */
    public final void reset(VibeJourney vibeJourney, ConcurrentHashMap concurrentHashMap) {
        this.journey = vibeJourney;
        this.cache.clear();
        if (concurrentHashMap != null) {
            this.cache.putAll(concurrentHashMap);
        }
    }
}
