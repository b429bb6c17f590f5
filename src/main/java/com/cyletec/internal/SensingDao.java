/*
 * Declares reactive storage for PlaceStay items and a CircularRegion record. The Completable,
 * Single and Maybe results do no work until subscribed.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.data.persistence.model.sensing.PlaceStay;

import java.util.Collection;
import java.util.List;

public interface SensingDao {
    Completable insert(PlaceStay item);

    /**
     * loadRange and countRange both take the limit first and the start second.
     */
    Single<List<PlaceStay>> loadRange(int limit, long start);

    Single<List<PlaceStay>> loadAll();

    Completable deleteAll();

    Completable insertRecord(CircularRegion config);

    Completable insertAll(Collection<PlaceStay> items);

    Single<Integer> countRange(int limit, long start);

    Single<Integer> count();

    Maybe<CircularRegion> observeRecords();
}
