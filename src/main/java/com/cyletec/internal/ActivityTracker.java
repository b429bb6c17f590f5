/*
 * Declares reactive operations on WaypointData check-ins: writes return Completable, single
 * lookups return Maybe, and the check-in count is a Flowable that may emit repeatedly.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

public interface ActivityTracker {

  Maybe<WaypointData> getCurrentCheckIn();

  Completable save(WaypointData entry);

  Completable delete(WaypointData entry);

  Maybe<WaypointData> getCheckOutWaypoint();

  Completable deleteAll();

  Completable clearCheckIn();

  Flowable<Integer> countCheckIns();
}
