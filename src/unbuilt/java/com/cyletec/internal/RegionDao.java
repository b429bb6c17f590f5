package com.cyletec.internal;

import java.util.Collection;
import java.util.List;

/**
 * Data access for stored Geofence objects.
 */
public interface RegionDao {
    of.b_2 saveAll(Collection<Geofence> totalGeofence);

    of.l_2<Geofence> getById(String id);

    of.a0_2<List<Geofence>> getByTag(String tag);

    /**
     * Looks up several geofences by id in one call.
     */
    of.a0_2<List<Geofence>> getByIds(Collection<String> totalGeofence);

    of.b_2 clear();

    /**
     * The bounds are given as both latitudes first, then both longitudes, each as min then max.
     */
    of.a0_2<List<Geofence>> getInBounds(double minLatitude,
                                        double maxLatitude,
                                        double minLongitude,
                                        double maxLongitude);

    of.h_2<List<Geofence>> getAll();
}
