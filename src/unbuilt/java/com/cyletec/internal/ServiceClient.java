package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Storage for a single JourneySnapshot: save, load, clear, and a stream of changes.
 */
public interface ServiceClient {
    Completable updateState(JourneySnapshot state);

    Single<JourneySnapshot> loadState();

    Completable clearState();

    Observable<JourneySnapshot> observeState();
}
