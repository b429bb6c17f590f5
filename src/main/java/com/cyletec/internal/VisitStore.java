package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

/**
 * Visits are read a page at a time, selected by page number and timestamp.
 */
public interface VisitStore {
    Completable save(TransitionEvent visit);

    Single<List<TransitionEvent>> getVisits(int page, long timestamp);

    /**
     * Takes the getVisits arguments plus a filterExpired flag.
     */
    Single<List<TransitionEvent>> getVisitsFiltered(int page, long timestamp, boolean filterExpired);

    Completable deleteByKey(String timestamp);

    Completable deleteById(String id);

    Completable delete(TransitionEvent visit);
}
