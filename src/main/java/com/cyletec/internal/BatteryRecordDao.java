/*
 * Data-access contract for battery readings kept as snapshot rows and as event rows. Snapshots are
 * inserted one at a time and deleted in batches, while events are inserted singly or in batches
 * and have no delete. Each row type has a windowed read and count taking (limit, since), plus an
 * unfiltered count.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.data.persistence.model.sensing.BatteryRecord;
import com.cyletec.data.persistence.model.sensing.BatteryStateRecord;

import java.util.Collection;
import java.util.List;

/**
 * Snapshot methods work on BatteryRecord rows and event methods on BatteryStateRecord rows. Each
 * query returns Single and each write returns Completable.
 */
public interface BatteryRecordDao {

    Single<List<BatteryRecord>> getCurrentSensing();

    /**
     * The windowed count methods take the same (limit, since) pair, in the same order, as this
     * query.
     */
    Single<List<BatteryRecord>> getSensingSnapshotsSince(int limit, long since);

    Completable insertSensingSnapshot(BatteryRecord batteryRecord);

    Single<Integer> countSensingSnapshotsSince(int limit, long since);

    Completable deleteSensingSnapshots(Collection<BatteryRecord> batteryRecords);

    Single<List<BatteryStateRecord>> getSensingEventsSince(int limit, long since);

    Completable insertSensingEvent(BatteryStateRecord batteryStateRecord);

    Completable insertSensingEvents(Collection<BatteryStateRecord> batteryStateRecords);

    Single<Integer> countSensingEventsSince(int limit, long since);

    Single<List<BatteryStateRecord>> getAllSensingEvents();

    Single<Integer> countSensingSnapshots();

    Single<Integer> countSensingEvents();
}
