/*
 * Checks the activity status that ObservableStateSourceImpl.getStatus derives from the
 * ActivityLogs of the activity SensorSource. Of each log it keeps the entry with the highest
 * confidence. A log time of 0 is replaced by the injected clock, and a log without entries yields
 * no status. Only the clock and the activity source are given; the other constructor arguments are
 * null.
 */
package com.cyletec.internal;

import static org.junit.Assert.assertEquals;

import com.cyletec.data.model.source.ActivityLog;
import com.cyletec.data.persistence.model.sensing.ActivityRecord;
import io.reactivex.rxjava3.core.Flowable;
import java.time.Instant;
import java.util.Arrays;
import org.junit.Test;

/** The activity status that monitoring decides on: the strongest entry of each activity log. */
public class ObservableStateSourceImplTest {

    /**
     * Fixed clock reading in epoch milliseconds, returned by the injected clock.
     */
    private static final long NOW = 5_000L;

    /**
     * An activity source that reports itself enabled and emits the given logs in order, then
     * completes.
     */
    private static ObservableStateSourceImpl sourceOf(ActivityLog... logs) {
        SensorSource activities = new SensorSource() {
            @Override public Flowable<Boolean> observeEnabled() { return Flowable.just(true); }
            @Override public Flowable<ActivityLog> observeValue() { return Flowable.fromArray(logs); }
            @Override public String getName() { return "activity"; }
            @Override public SensorAvailability getSource() { return null; }
        };
        return new ObservableStateSourceImpl(() -> Instant.ofEpochMilli(NOW), null, activities, null, null);
    }

    @Test
    public void statusIsTheHighestConfidenceEntryWithTheClockForAMissingLogTime() {
        // Log time 0, and the stronger entry comes second, so taking the first entry would fail
        // the check.
        ActivityLog log = new ActivityLog(0, Arrays.asList(
                new ActivityLog.ActivityEntry(DetectedActivityType.WALKING, 20),
                new ActivityLog.ActivityEntry(DetectedActivityType.IN_VEHICLE, 70)));

        ActivityRecord record = sourceOf(log).getStatus().blockingFirst();

        assertEquals(DetectedActivityType.IN_VEHICLE, record.getActivityType());
        assertEquals(70, record.getConfidence());
        // Both timestamps come from the clock because the log time was 0.
        assertEquals(NOW, record.getStartTimestamp());
        assertEquals(NOW, record.getRecordedTimestamp());
    }

    @Test
    public void logWithoutEntriesGivesNoStatus() {
        // A null entry list, emitted before the STILL log.
        ActivityLog empty = new ActivityLog(1_000L, null);
        ActivityLog still = new ActivityLog(1_000L, Arrays.asList(new ActivityLog.ActivityEntry(DetectedActivityType.STILL, 90)));

        // blockingFirst takes the first status emitted, so getting STILL shows that the empty log
        // produced none.
        ActivityRecord record = sourceOf(empty, still).getStatus().blockingFirst();

        assertEquals(DetectedActivityType.STILL, record.getActivityType());
        // A nonzero log time is kept instead of the clock value.
        assertEquals(1_000L, record.getStartTimestamp());
    }
}
