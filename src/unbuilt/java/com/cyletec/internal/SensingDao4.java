package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.BatteryRecord;
import com.cyletec.data.persistence.model.sensing.BatteryStateRecord;

import java.util.Collection;
import java.util.List;

/**
 * Snapshot methods work on BatteryRecord rows and event methods on BatteryStateRecord rows. Each
 * query returns of.a0_2 and each write returns of.b_2.
 */
public interface SensingDao4 {

    of.a0_2<List<BatteryRecord>> getCurrentSensing();

    /**
     * Takes the same limit and since arguments as countSensingSnapshotsSince, so a count and a
     * read can be made over the same range.
     */
    of.a0_2<List<BatteryRecord>> getSensingSnapshotsSince(int limit, long since);

    of.b_2 insertSensingSnapshot(BatteryRecord batteryRecord);

    of.a0_2<Integer> countSensingSnapshotsSince(int limit, long since);

    of.b_2 deleteSensingSnapshots(Collection<BatteryRecord> batteryRecords);

    of.a0_2<List<BatteryStateRecord>> getSensingEventsSince(int limit, long since);

    of.b_2 insertSensingEvent(BatteryStateRecord batteryStateRecord);

    of.b_2 insertSensingEvents(Collection<BatteryStateRecord> batteryStateRecords);

    of.a0_2<Integer> countSensingEventsSince(int limit, long since);

    of.a0_2<List<BatteryStateRecord>> getAllSensingEvents();

    of.a0_2<Integer> countSensingSnapshots();

    of.a0_2<Integer> countSensingEvents();
}
