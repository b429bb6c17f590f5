package com.cyletec.internal;

import java.util.List;

/**
 * findById and findMatching share one result type; observeCurrent and observeStates share another.
 */
public interface RegionRepository {

    of.b_2 findById(long id);

    of.b_2 findMatching(VibeTransition geofenceTransition);

    of.l_2<VibeTransition> observeCurrent();

    of.l_2<DetectedActivityType> observeStates();

    of.h_2<List<VibeTransition>> getAll();

}
