/*
 * Location operations in Rx form: a Completable wait for an interval, a Single nearness check for
 * coordinates, and a Maybe that may resolve a Location to nothing.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import android.location.Location;

import com.cyletec.model.domain.place.GeoCoordinates;

public interface LocationSource {
    Completable waitFor(long interval);

    Single<Boolean> isNearby(GeoCoordinates coordinates);

    Maybe<Location> resolveLocation(Location location);
}
