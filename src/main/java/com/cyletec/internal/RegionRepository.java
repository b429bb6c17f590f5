/*
 * Declares reactive region lookups: Completable lookups by id and by a VibeTransition, Maybe
 * results for a transition and an activity type, and a Flowable of transition lists.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import java.util.List;

public interface RegionRepository {

    Completable findById(long id);

    Completable findMatching(VibeTransition geofenceTransition);

    Maybe<VibeTransition> observeCurrent();

    Maybe<DetectedActivityType> observeStates();

    Flowable<List<VibeTransition>> getAll();

}
