/*
 * Reactive contract for reading, counting, inserting and deleting GeofenceRecord entries, with two
 * queries filtered by a start time.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.data.persistence.model.sensing.GeofenceRecord;

import java.util.Collection;
import java.util.List;

public interface SensingRecordRepository {

    Single<List<GeofenceRecord>> getAllRecords();

    Single<List<GeofenceRecord>> getRecordsSince(int offset, long startTime);

    Single<Integer> countRecordsSince(int limit, long startTime);

    Single<Integer> count();

    Completable insertRecords(Collection<GeofenceRecord> records);

    Completable deleteRecords(Collection<GeofenceRecord> records);
}
