/*
 * Stores and queries geofences through RxJava types: queries return a Set in a Single, a single
 * lookup returns a Maybe, and writes return a Completable.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.Collection;
import java.util.Set;

public interface GeofenceRepository
{
    Single<Set<Geofence>> findGeofencesAt(GeoCoordinates location);

    /**
     * Matches against another geofence rather than a point; the shown interface leaves open which
     * of its fields are compared.
     */
    Single<Set<Geofence>> findGeofences(Geofence requestGeofence);

    Completable insert(GeoCoordinates location);

    /**
     * Lookups take string place IDs, while deleteById takes a numeric id.
     */
    Maybe<Geofence> findById(String placeId);

    Completable deleteById(long id);

    Single<Set<Geofence>> findGeofencesByIds(Collection<String> locationIds);
}
