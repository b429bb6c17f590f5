/*
 * Declares reactive access to stored LocationRecord entries: read all of them or a limited set
 * since a timestamp, count in either way, and insert one or many, each call returning an RxJava
 * Single or Completable.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.data.persistence.model.sensing.LocationRecord;

import java.util.Collection;
import java.util.List;

public interface ActivityDao {
    Single<List<LocationRecord>> getAll();

    Single<List<LocationRecord>> getInRange(int limit, long since);

    Completable insertAll(Collection<LocationRecord> activityRecords);

    Completable insert(LocationRecord activityRecord);

    Single<Integer> countInRange(int limit, long since);

    Single<Integer> count();
}
