/*
 * Declares reactive access to stored BeaconRecord entries: read all of them or a limited set since
 * a timestamp, count in either way, insert many, and delete a given collection.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.data.persistence.model.sensing.BeaconRecord;

import java.util.Collection;
import java.util.List;

public interface LocationDao {

    Single<List<BeaconRecord>> getAll();

    Single<Integer> count();

    Completable deleteAll(Collection<BeaconRecord> collection);

    Single<Integer> countInRange(int limit, long since);

    Single<List<BeaconRecord>> getInRange(int limit, long since);

    Completable insertAll(Collection<BeaconRecord> collection);
}
