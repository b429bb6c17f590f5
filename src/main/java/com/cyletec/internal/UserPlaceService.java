/*
 * Declares a service over CircularRegion2 entries: saving and deleting them, observing the stored
 * list as a Flowable, looking them up by id into a map, and fetching them by key or by page. It
 * also inherits ObservableFlag for SnapshotState.
 */
package com.cyletec.internal;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

public interface UserPlaceService extends ObservableFlag<SnapshotState> {

    SensorAvailability getDatabase();

    Completable saveEntries(Collection<CircularRegion2> entries);

    Completable deleteEntries(Collection<CircularRegion2> entries);

    Flowable<List<CircularRegion2>> observeEntries();

    Completable fetchByKeys(Collection<String> requestedSites);

    /**
     * Finds the entries for the given ids, keyed by id
     */
    Single<Map<String, CircularRegion2>> findByIds(String... ids);

    Completable fetchPage(long min, Collection<String> requestedSites);
}
