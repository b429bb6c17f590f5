/*
 * Declares reactive storage for pressure records: reads of all or recent records, counts, and
 * single or batch saves. Each returns a Single or Completable for the caller to subscribe to.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collection;
import java.util.List;

import com.cyletec.data.persistence.model.sensing.PressureRecord;


public interface SensingRecordDao {
    Single<List<PressureRecord>> getAll();

    Single<List<PressureRecord>> getRecentRecords(int limit, long since);

    Single<Integer> countRecent(int limit, long since);

    Single<Integer> count();

    Completable save(PressureRecord pressureRecord);

    Completable saveAll(Collection<PressureRecord> collection);
}
