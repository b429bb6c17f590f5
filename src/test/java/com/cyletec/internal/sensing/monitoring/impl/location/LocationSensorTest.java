/*
 * Builds a LocationSensor whose DAO and region gate are reflection proxies and whose clock always
 * answers 5000 ms, then records one fix through a gate that drops it and once through a gate that
 * passes it. The DAO proxy appends every record it receives to a list the test reads afterwards,
 * so the first run must leave the list empty and the second must leave exactly one record.
 */
package com.cyletec.internal.sensing.monitoring.impl.location;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.cyletec.data.persistence.model.sensing.LocationRecord;
import com.cyletec.internal.ActivityDao;
import com.cyletec.internal.LocationSource;
import com.cyletec.internal.LocationUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationSensorTest {
    private final List<LocationRecord> stored = new ArrayList<>();

    private LocationSensor sensor(boolean covered) {
        // Every DAO method, whichever is called, is answered the same way: its first argument is
        // taken as the record to keep, and the call completes at once.
        ActivityDao dao = (ActivityDao) Proxy.newProxyInstance(ActivityDao.class.getClassLoader(), new Class<?>[] {ActivityDao.class},
            (proxy, method, args) -> {
                stored.add((LocationRecord) args[0]);
                return Completable.complete();
            });
        // The region gate passes a fix on only where it is covered.
        LocationSource gate = (LocationSource) Proxy.newProxyInstance(LocationSource.class.getClassLoader(),
            new Class<?>[] {LocationSource.class}, (proxy, method, args) -> covered ? Maybe.just(args[0]) : Maybe.empty());
        // The clock's 5000 ms differs from the fix's 1000 ms, so the asserts below can tell the
        // record's two timestamps apart.
        return new LocationSensor(null, () -> Instant.ofEpochMilli(5000L), null, dao, gate, null);
    }

    @Test
    public void recordsOnlyResolvedFixesKeyedByFixTimeAndStampedByTheClock() {
        Location fix = new Location("fused");
        fix.setTime(1000L);
        fix.setLatitude(50.1);
        fix.setLongitude(8.6);
        fix.setAccuracy(12f);

        sensor(false).recordLocation(fix).blockingAwait();
        assertEquals(0, stored.size());

        sensor(true).recordLocation(fix).blockingAwait();
        // Index 0 is this run's record only because the uncovered run above added none.
        LocationRecord record = stored.get(0);
        assertEquals(1000L, record.getCreatedTimestamp());
        assertEquals(5000L, record.getRecordedTimestamp());
        assertEquals(50.1, record.getLatitude(), 0);
        assertEquals(8.6, record.getLongitude(), 0);
        assertEquals(12f, record.getHorizontalAccuracy(), 0);
        // Robolectric's device counts as an emulator, whose fixes the program marks as mocked.
        assertEquals(LocationUtils.isMockLocation(fix), record.isMocked());
    }
}
