/*
 * Declares reactive access to synced offers. Removals and sync marks return Completable, the last
 * update a Maybe, the item count a Flowable, and lookups a Single.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import androidx.annotation.NonNull;

import java.time.Instant;
import java.util.List;

/**
 * The campaign (offer) repository: the offers synced from the feed, their images and their
 * sessions.
 */
public interface TransitRepository {
    Completable removeByKey(@NonNull String key);

    Completable markSynced(@NonNull Instant instant);

    Completable removeItem(@NonNull String offerId);

    /**
     * As a Maybe, this can complete without a value when no update is found.
     */
    Maybe<Instant> fetchLastUpdate(@NonNull Instant instant);

    /**
     * As a Flowable, this may emit more than one count over time instead of a single answer.
     */
    Flowable<Long> countItems();

    Single<BinaryPayload> fetchJourney(String offerId, Instant instant, long ttlMillis);

    Single<List<SensingSession>> fetchAlerts(Instant instant);

    Single<List<ServiceHolder>> fetchPlaces(List<String> list);
}
