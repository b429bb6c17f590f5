/*
 * RxJava Function that captures a location search's arguments up front. When applied to a List, it
 * forwards them together with that list to GeofenceTracker.evaluateLocationStatic.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observables.GroupedObservable;
import android.location.Location;

import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.List;

public final class LocationSearchFunction implements Function {
   public final GeofenceTracker service;
   public final boolean forceRefresh;
   public final GeoCoordinates coordinates;
   public final float radius;
   public final GroupedObservable filter;
   public final Location location;

   public LocationSearchFunction(GeofenceTracker service, boolean forceRefresh, GeoCoordinates coordinates, float radius, GroupedObservable filter, Location location) {
      this.service = service;
      this.forceRefresh = forceRefresh;
      this.coordinates = coordinates;
      this.radius = radius;
      this.filter = filter;
      this.location = location;
   }

   @Override
   public final Object apply(Object value) {
      // The argument order differs from the constructor's: radius and location come first, and the
      // list sits just before forceRefresh. A non-List value fails the cast.
      return GeofenceTracker.evaluateLocationStatic(this.radius, this.location, this.service, this.coordinates, this.filter, (List)value, this.forceRefresh);
   }
}
