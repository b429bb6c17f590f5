/*
 * Declares the store for journeys and journey intents as Rx types. It uses Single for lookups,
 * Completable for writes, Maybe for one item by id and Observable for the journey count.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;

import java.time.Instant;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

public interface VibeJourneyApi {
    Single<List<VibeJourney>> getJourneys();

    /**
     * Unlike getJourneyIdsBetween, which takes Instant bounds, this takes raw long times.
     */
    Single<List<VibeJourney>> getJourneysBetween(long startTime, long endTime);

    Single<Set<String>> getJourneyIdsBetween(Instant startTime, Instant endTime);

    Single<List<VibeJourneyIntent>> getIntentsForDay(LocalDate day);

    Single<List<VibeJourney>> getJourneysByIds(List<String> ids);

    /**
     * Varargs let one call update the confidence of several journeys, and the intent variant below
     * works the same way.
     */
    Completable updateJourneyConfidence(Confidence confidence, VibeJourney... journeys);

    Completable updateIntentConfidence(Confidence confidence, VibeJourneyIntent... intents);

    Completable saveJourney(VibeJourney journey);

    /**
     * Marked for removal; saveJourney is the variant without the extra intent string.
     */
    @Deprecated(forRemoval = true)
    Completable saveJourneyLegacy(VibeJourney journey, String intent);

    Completable saveIntent(VibeJourneyIntent intent);

    Completable saveIntentForDay(VibeJourneyIntent intent, LocalDate day);

    Maybe<VibeJourneyIntent> observeIntent(String intentId);

    Single<List<VibeJourneyIntent>> getIntentsByIds(List<String> ids);

    Completable storeJourney(VibeJourney journey);

    Maybe<VibeJourney> observeJourney(String journeyId);

    Observable<Long> observeJourneyCount();

    Single<Set<String>> getTagsForJourney(String journeyId);
}
