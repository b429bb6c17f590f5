/*
 * Declares reactive persistence for sensing data: inserting samples, events and leg entries,
 * deleting segments, and reading journey builders and selection holders by id, time range, day or
 * vid. Writes return Completable and list queries return Single. The two keyed lookups return
 * Maybe.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.time.Instant;
import java.time.LocalDate;
import java.util.List;

public interface SensingDataStore {

    /**
     * Varargs lets callers pass any number of records, none included, or an existing array.
     */
    Completable insertSamples(VibeDefinition... vibeDefinition);

    Completable insertEvents(JourneyRecord... record);

    Single<Boolean> existsFor(String recordId);

    Single<List<JourneyBuilder>> loadAll();

    Completable insertEntries(List<LegRecord> vibe);

    Single<List<JourneyBuilder>> loadByIds(List<String> legIds);

    Completable deleteEntries(List<JourneySegment> segments);

    Single<List<JourneyBuilder>> loadBetween(long recordStartTime, long recordEndTime);

    Maybe<SelectionHolder> findByKey(String journeyId);

    Single<List<SelectionHolder>> loadDays();

    Completable markDay(String journeyId, boolean isAccurate, LocalDate date);

    Single<List<SelectionHolder>> loadForDay(LocalDate date);

    Single<List<String>> loadIdsFor(String vid);

    Single<List<String>> loadIdsBetween(Instant start, Instant end);

    Maybe<JourneyBuilder> findLatest(String journeyId);
}
