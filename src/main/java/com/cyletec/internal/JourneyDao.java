/*
 * Declares storage operations for `CircularRegion2` entries: lookups by id, by tag or in full, two
 * name listings, bulk insert, update and delete, clearing, and a Flowable of the full list.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collection;
import java.util.List;

/**
 * Storage of CircularRegion2 entries. Reads return Single or Flowable, and writes return Completable.
 */
public interface JourneyDao {
    /**
     * Unlike the other writes, `store` returns nothing rather than a Completable, and its list is
     * untyped.
     */
    void store(List sectionRegions, boolean replacedByPoke, long pokeId);

    Single<List<CircularRegion2>> getAll();

    Single<List<String>> getNames();

    Single<List<String>> getAllNames();

    /**
     * Takes any number of tags, including none.
     */
    Single<List<CircularRegion2>> findByTags(String... queryTags);

    Completable deleteByIds(Collection<String> missingOrDeactivated);

    Completable updateAll(Collection<CircularRegion2> execute);

    Completable insertAll(Collection<CircularRegion2> execute);

    Completable clear();

    Flowable<List<CircularRegion2>> observeAll();

    Single<List<CircularRegion2>> findByIds(Collection<String> ids);
}
