/*
 * Persistence contract for transition events: save, replace, paged reads from a timestamp, and
 * clearing or removing by id, all returned as Rx types.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface VisitStore {
    Completable save(TransitionEvent visit);

    Single<List<TransitionEvent>> findLatest(int page, long timestamp);

    /**
     * Takes the findLatest arguments plus a filterExpired flag.
     */
    Single<List<TransitionEvent>> findRecent(int page, long timestamp, boolean filterExpired);

    Completable clearJourney(String id);

    Completable removeJourney(String id);

    Completable replace(TransitionEvent visit);
}
