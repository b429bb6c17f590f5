package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.Collection;
import java.util.Set;

public interface PlaceRepository2
{
    of.a0_2<Set<Geofence>> findGeofencesAt(GeoCoordinates location);

    of.a0_2<Set<Geofence>> findGeofences(Geofence requestGeofence);

    of.b_2 insert(GeoCoordinates location);

    /**
     * Lookups take string place IDs, while deleteById takes a numeric id.
     */
    of.l_2<Geofence> findById(String placeId);

    of.b_2 deleteById(long id);

    of.a0_2<Set<Geofence>> findGeofencesByIds(Collection<String> locationIds);
}
