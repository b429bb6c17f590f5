package com.cyletec.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Location;

import androidx.test.core.app.ApplicationProvider;

import com.cyletec.model.domain.context.UserState;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.place.Poi;

import java.time.Instant;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user state a location fix gives on a tracked journey, with the journey graph the SDK keeps. */
@RunWith(RobolectricTestRunner.class)
public class LegMatcherTest {
    private static final Instant START = Instant.parse("2026-01-05T08:00:00Z");
    private final Application app = ApplicationProvider.getApplicationContext();

    private static Poi station(String id, double lon) {
        return new Poi.Builder().withSource("test", id).withCoordinates(50.0, lon).build();
    }

    /** A 30-minute leg; 14 km in that time gives it the widest corridor (500 m). */
    private static VibeLeg leg(String id, Poi from, Poi to, Instant departure) {
        return new VibeLeg.Builder().withId(id).withDepartureFrom(from).withArrivalTo(to)
                .withDepartureAt(departure).withArrivalAt(departure.plusSeconds(30 * 60)).withShape("", 14000).build();
    }

    private LegMatcher matcher(String id, VibeLeg... legs) {
        VibeJourney journey = new VibeJourney.Builder().withId(id).withLegs(List.of(legs)).build();
        return new LegMatcher(journey, new ServiceContainer(() -> app, "http://localhost/", "api-key", new VibeStateStore())
                .getDeviceRepository());
    }

    private static Location fix(double lon) {
        Location fix = new Location("fused");
        fix.setLatitude(50.0);
        fix.setLongitude(lon);
        fix.setAccuracy(10f);
        return fix;
    }

    @Test
    public void betweenTheArrivalOfOneLegAndTheDepartureOfTheNextTheNextLegsStationIsChosen() {
        // The second leg leaves from a stop about 640 m east of where the first arrives; the fix lies
        // midway, two minutes after the arrival and three before the departure.
        Poi arrival = station("B", 8.1);
        Poi departure = station("B2", 8.109);
        VibeLeg first = leg("L1", station("A", 7.9), arrival, START);
        VibeLeg second = leg("L2", departure, station("C", 8.3), START.plusSeconds(35 * 60));

        Candidate result = matcher("J1", first, second).resolve(fix(8.1045), first.getArrivalTime().plusMinutes(2));

        assertEquals(UserState.AT_POI, result.getKind().getState());
        assertEquals("L2", result.getKind().requireLeg().getId());
        assertEquals(departure, result.getKind().requirePoi());
    }

    @Test
    public void atTheChangeStationTheNextLegFollowsOnceTheFirstLegsArrivalWasReached() {
        Poi change = station("B", 8.1);
        VibeLeg first = leg("L1", station("A", 7.9), change, START);
        VibeLeg second = leg("L2", change, station("C", 8.3), START.plusSeconds(35 * 60));
        LegMatcher matcher = matcher("J2", first, second);

        // Two minutes before the first leg arrives, then two before the second leaves.
        Candidate arrived = matcher.resolve(fix(8.1), first.getArrivalTime().minusMinutes(2));
        Candidate leaving = matcher.resolve(fix(8.1), second.getDepartureTime().minusMinutes(2));

        assertEquals("L1", arrived.getKind().requireLeg().getId());
        assertEquals(UserState.AT_POI, leaving.getKind().getState());
        assertEquals("L2", leaving.getKind().requireLeg().getId());
        assertEquals(change, leaving.getKind().requirePoi());
    }
}
