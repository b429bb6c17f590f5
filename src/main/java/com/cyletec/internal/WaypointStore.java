/*
 * Waypoint tracking contract: reactive calls add, read and clear waypoints and hold the user
 * state, while isTracking and isAtWaypoint answer synchronously.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.context.WaypointRequest;
import com.cyletec.model.domain.timeline.Waypoint;

public interface WaypointStore {

    Completable addWaypoint(WaypointRequest request);

    Completable addWaypointDelayed(WaypointRequest request, long delayTime);

    Maybe<Waypoint> getCurrentWaypoint();

    @Deprecated(forRemoval = true)
    boolean isAtWaypoint();

    Completable clearWaypoints();

    boolean isTracking();

    /**
     * Emits whether the user is inside, as a Flowable of updates.
     */
    Flowable<Boolean> observeInside();

    Completable updateUserState(UserStateInfo userState);

    Single<UserStateInfo> getUserState();
}
