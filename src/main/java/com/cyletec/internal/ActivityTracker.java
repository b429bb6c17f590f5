package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

public interface ActivityTracker {

  Maybe<WaypointData> first();

  Completable insert(WaypointData entry);

  Completable update(WaypointData entry);

  Maybe<WaypointData> latest();

  Completable clear();

  Completable stop();

  Flowable<Integer> count();
}
