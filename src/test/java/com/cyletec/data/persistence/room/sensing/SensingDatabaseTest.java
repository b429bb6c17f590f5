/*
 * Runs SensingDatabase in memory and checks three of its stores: pressure records with their
 * processed marking, step records written by SampleSyncService's sample compression, and
 * transition events of the active journey. Each test builds a fresh database in open(), and
 * close() drops it afterwards. Main-thread queries are allowed so that each result can be waited
 * for with a blocking call.
 */
package com.cyletec.data.persistence.room.sensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.cyletec.data.persistence.model.sensing.PressureRecord;
import com.cyletec.data.persistence.model.sensing.StepRecord;
import com.cyletec.internal.AppComponent;
import com.cyletec.internal.CountedTimestamp;
import com.cyletec.internal.JourneyEventType;
import com.cyletec.internal.SampleSyncService;
import com.cyletec.internal.StepRecordDao;
import com.cyletec.internal.StopEventType;
import com.cyletec.internal.TransitionEvent;
import com.cyletec.model.domain.Confidence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensingDatabaseTest {

    private SensingDatabase database;

    @Before
    public void open() {
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SensingDatabase.class)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void close() {
        database.close();
    }

    @Test
    public void pressureRecordsAreCountedAndOnlyMarkedOnesListed() {
        // The database itself is used through its AppComponent view.
        AppComponent component = database;
        component.getLocationRepository().save(new PressureRecord(1013, 1_000L)).blockingAwait();
        component.getLocationRepository().save(new PressureRecord(1009, 5_000L)).blockingAwait();

        // count includes unmarked rows, while getAll lists none of them until they are marked.
        assertEquals(2, (int) component.getLocationRepository().count().blockingGet());
        assertTrue(component.getLocationRepository().getAll().blockingGet().isEmpty());

        // Marks the rows up to 2 s; only those are listed as marked afterwards.
        assertEquals(1, (int) component.getLocationRepository().countRecent(10, 2_000L).blockingGet());
        List<PressureRecord> marked = component.getLocationRepository().getAll().blockingGet();
        assertEquals(1, marked.size());
        // The marked row is the one with pressure 1013, stored at 1_000.
        assertEquals(1013, marked.get(0).getPressure());
        assertTrue(marked.get(0).isProcessed());
    }

    @Test
    public void stepFlushStoresItsRecordsAndUploadedOnesAreDeleted() {
        // The step store is reached straight from the database as a StepRecordDao.
        StepRecordDao steps = database.getStorageRepository();
        // Counts 100, 103, 110, 111 at 0, 3, 6 and 8 s merge into one record of 10 steps from 0 to 6 s.
        SampleSyncService.compressSamplesOf(new SampleSyncService(steps, null), List.of(new CountedTimestamp(100, 0L),
                new CountedTimestamp(103, 3_000L), new CountedTimestamp(110, 6_000L), new CountedTimestamp(111, 8_000L)));

        // The merged record is read back with a limit of 10 and a time of 10_000, which lies after
        // its end at 6 s.
        List<StepRecord> stored = steps.getAllSince(10, 10_000L).blockingGet();
        assertEquals(1, stored.size());
        assertEquals(10, stored.get(0).getSteps());
        // After the fetched records are deleted, none of them are counted as pending.
        steps.deleteAll(stored).blockingAwait();
        assertEquals(0, (int) steps.countPending().blockingGet());
    }

    @Test
    public void activeJourneyKeepsOnlyTheCurrentJourneyWhenCleared() {
        AppComponent component = database;
        // Both events start a journey leg; "old" is saved at 1_000 and "new" at 2_000, and only
        // "new" has the sixth flag set.
        component.getContextStore().save(new TransitionEvent("old", "leg-1", StopEventType.DEPARTURE,
                JourneyEventType.USER_STARTED_JOURNEY_LEG, true, false, 1_000L, Confidence.LIKELY, false)).blockingAwait();
        component.getContextStore().save(new TransitionEvent("new", "leg-2", StopEventType.DEPARTURE,
                JourneyEventType.USER_STARTED_JOURNEY_LEG, true, true, 2_000L, Confidence.LIKELY, false)).blockingAwait();

        // With a limit of 1, only the latest event comes back, the one saved at 2_000.
        List<TransitionEvent> latest = component.getContextStore().findLatest(1, 3_000L).blockingGet();
        assertEquals("new", latest.get(0).getId());
        assertEquals("leg-2", latest.get(0).getLabel());
        assertTrue(latest.get(0).isPinned());

        // Clearing with the id "new" leaves a single event of the two, even when the query allows
        // up to 10.
        component.getContextStore().clearJourney("new").blockingAwait();
        assertEquals(1, component.getContextStore().findLatest(10, 3_000L).blockingGet().size());
    }
}
