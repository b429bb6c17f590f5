/*
 * Declares reactive access to stored SensorStateRecord rows: paged reads and counts by size and
 * offset, a full read, single and bulk inserts, and a total count.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.data.persistence.model.sensing.SensorStateRecord;

import java.util.Collection;
import java.util.List;

public interface SensingEventDao {

  Single<List<SensorStateRecord>> getPage(int numEvents, long offset);

  Single<Integer> countPage(int numEvents, long offset);

  Single<List<SensorStateRecord>> getAll();

  Completable insert(SensorStateRecord sensingEvent);

  Completable insertAll(Collection<SensorStateRecord> sensingEvents);

  Single<Integer> count();
}
