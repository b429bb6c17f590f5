/*
 * Checks the leg corridor computed by LegTracker. The static corridorFor maps a leg's speed, taken
 * from speedOf, into RANGE between two speed thresholds. A tracker created for a slow leg then
 * matches positions only within that corridor, unless the accuracy passed to matchLocation widens
 * it.
 */
package com.cyletec.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Range;

import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;

import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A leg's corridor: its width follows the leg's speed, and positions match only inside it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegTrackerTest {
    /**
     * Lower and upper bounds for every corridor width in these tests, in metres as the 200 m
     * comment below shows.
     */
    private static final Range<Double> RANGE = new Range<>(200.0, 500.0);

    /**
     * A straight east-west leg between two fixed points on one latitude. The shape is an empty
     * string and the distance is passed on its own, so speed depends only on distanceMeters and
     * minutes.
     */
    private static VibeLeg leg(int distanceMeters, long minutes) {
        Instant departure = Instant.parse("2026-01-05T08:00:00Z");
        return new VibeLeg.Builder()
                .withDepartureFrom(new Poi.Builder().withCoordinates(new GeoCoordinates(52.5, 13.4)).build())
                .withArrivalTo(new Poi.Builder().withCoordinates(new GeoCoordinates(52.5, 13.5)).build())
                .withDepartureAt(departure)
                .withArrivalAt(departure.plusSeconds(minutes * 60))
                .withShape("", distanceMeters)
                .build();
    }

    @Test
    public void corridorGrowsWithTheLegSpeed() {
        // Thresholds 300 and 400: the 1000 m, 10-minute leg is expected to sit at or below 300 and
        // get the lower bound of 200.
        assertEquals(200.0, LegTracker.corridorFor(LegTracker.speedOf(leg(1000, 10)), 300, 400, RANGE), 1e-9);
        // A speed of 350, midway between the thresholds, gets 350, midway between 200 and 500.
        assertEquals(350.0, LegTracker.corridorFor(350, 300, 400, RANGE), 1e-9);
        // 6800 m in the same 10 minutes is expected to reach 400 and get the upper bound of 500.
        assertEquals(500.0, LegTracker.corridorFor(LegTracker.speedOf(leg(6800, 10)), 300, 400, RANGE), 1e-9);
    }

    @Test
    public void matchesOnlyInsideTheCorridorOfTheStraightLeg() {
        // Equal thresholds of 350 with the slow leg from above give the 200 m corridor that the
        // check below relies on.
        LegTracker tracker = LegTracker.create(leg(1000, 10), 350, 350, RANGE);
        // Longitude 13.45 lies halfway along the leg, on its line.
        RelativeScore onPath = tracker.matchPosition(new GeoCoordinates(52.5, 13.45), null);
        assertNotNull(onPath);
        // getBase is expected to be about 0, within 1.0, for a point on the line.
        assertEquals(0.0, onPath.getBase(), 1.0);
        // About 1.1 km north of the line: outside the 200 m corridor, inside with 1 km tolerance.
        assertNull(tracker.matchPosition(new GeoCoordinates(52.51, 13.45), null));
        // A 1000 m accuracy lets the same point match through matchLocation.
        assertNotNull(tracker.matchLocation(new GeoCoordinates(52.51, 13.45), 1000f));
    }
}
