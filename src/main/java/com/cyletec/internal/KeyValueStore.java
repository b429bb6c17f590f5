/*
 * Reactive store contract for detection records, user places and named timestamps. Writes return a
 * Completable, single-key lookups return a Maybe that can complete with no value, and list lookups
 * return a Single.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.time.Instant;
import java.util.List;

public interface KeyValueStore {
    /**
     * Takes varargs, so several records can be written in one call.
     */
    Completable putEntries(DetectionRecord... transitions);

    Single<List<DetectionRecord>> getEntries(String key);

    Maybe<Instant> getTimestamp(String cacheKey);

    Maybe<DetectionRecord> getEntry(String cacheKey);

    Completable putItems(UserPlace2... items);

    Completable putTimestamp(String lastFetch, Instant timestamp);

    Completable remove(String cacheKey);
}
