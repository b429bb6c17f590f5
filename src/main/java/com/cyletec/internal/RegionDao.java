/*
 * Declares reactive storage for Geofence records. Bulk save and clear are Completables, and lookup
 * by id is a Maybe that may be empty. Lookups by tag, by id set or by latitude-longitude box are
 * Singles of lists, and getAll is a Flowable of lists.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.util.Collection;
import java.util.List;

/**
 * Data access for stored Geofence objects.
 */
public interface RegionDao {
    Completable saveAll(Collection<Geofence> totalGeofence);

    Maybe<Geofence> getById(String id);

    Single<List<Geofence>> getByTag(String tag);

    Single<List<Geofence>> getByIds(Collection<String> totalGeofence);

    Completable clear();

    Single<List<Geofence>> getInBounds(double minLatitude,
                                        double maxLatitude,
                                        double minLongitude,
                                        double maxLongitude);

    Flowable<List<Geofence>> getAll();
}
