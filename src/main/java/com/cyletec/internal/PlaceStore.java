/*
 * Deprecated storage contract: writes return Completable, and reads return a Single list or a
 * Maybe that completes empty when nothing is found. deleteByName alone is synchronous and returns
 * nothing.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.util.Collection;
import java.util.List;

/**
 *  Local storage with basic CRUD operations.
 */
@Deprecated
public interface PlaceStore {

    @Deprecated
    Single<List<ResultHolder>> getAll();

    @Deprecated
    Maybe<ResultHolder> findById(String id);

    @Deprecated
    Completable insert3(FeedGroup2... items);

    @Deprecated
    Completable insertList(List<NudgeItem2> items);

    @Deprecated
    Single<List<NudgeItem2>> listAll();

    @Deprecated
    Completable clear();

    @Deprecated
    void deleteByName(String name);

    @Deprecated
    Maybe<NudgeItem2> findByName(String name);

    @Deprecated
    Single<List<Long>> loadIds(String query, long minDistance);

    @Deprecated
    Completable saveAll(Collection<FeedItem2> items);

    @Deprecated
    Completable deleteAll();
}
