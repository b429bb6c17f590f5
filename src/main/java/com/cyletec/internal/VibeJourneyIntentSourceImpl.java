/*
 * Reads user state and journey intents from a SidekickRepository and filters them through an
 * ArrivalChecker. The user state entry is checked with its expiry and constraints and falls back
 * to IDLE_FALLBACK when nothing is stored or the check yields nothing. Each intent query first
 * refreshes state for one table kind, loads that table's recommendation records, checks every
 * record, and then loads intents by the results that passed.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourneyIntent;

import java.util.List;

/**
 * Implementation of {@link JourneyIntentRepository}.
 */
public class VibeJourneyIntentSourceImpl implements JourneyIntentRepository {

    private final SidekickRepository journeyIntentRepository;
    private final ArrivalChecker userStateSource;

    public VibeJourneyIntentSourceImpl(final SidekickRepository journeyIntentRepository, final ArrivalChecker userStateSource) {
        this.journeyIntentRepository = journeyIntentRepository;
        this.userStateSource = userStateSource;

    }

    @Override
    @Deprecated(forRemoval = true)
    public final Single<UserStateInfo> getUserState() {
        final Maybe<ModelEntry<UserStateInfo>> userState = journeyIntentRepository.observeUserStateInfo();
        return userState.flatMap(entry -> checkModelEntry((ModelEntry) entry))
                .switchIfEmpty(Single.just(UserStateInfo.IDLE_FALLBACK));
    }

    @Override
    public final Single<List<VibeJourneyIntent>> getIntents() {
        // The three public queries differ only in the table kind passed to queryIntents.
        return queryIntents(TableKind.JOURNEY_INTENTS_WEEKENDS);
    }

    @Override
    public final Single<List<VibeJourneyIntent>> getPastIntents() {
        return queryIntents(TableKind.JOURNEY_INTENTS);
    }

    @Override
    public final Single<List<VibeJourneyIntent>> getActiveIntents() {
        return queryIntents(TableKind.JOURNEY_INTENTS_WEEKDAYS);
    }

    private Single<List<VibeJourneyIntent>> queryIntents(final TableKind tableKind) {
        // updateStateWith must complete before recommendations are read; if it fails, no records
        // are loaded.
        final var records = journeyIntentRepository
                .updateStateWith(tableKind, SharedEntityType.JOURNEY_INTENT)
                .andThen(journeyIntentRepository.getRecommendations(tableKind));
        final var flattened = records.flattenAsObservable(recordList -> recordList);
        // each record is checked one at a time
        final Single checked = flattened.flatMapMaybe(record -> checkDetectionRecord(record), false).toList();
        // The checked results, not the raw records, are passed as ids, so an empty result list
        // still leads to a getIntentsByIds call.
        return checked.flatMap(intents -> journeyIntentRepository.getIntentsByIds((List) intents));
    }

    /**
     * Checks the value of the given entry with the arrival checker.
     *
     * @param entry from sidekick
     * @return arrived or empty
     */
    MaybeSource checkModelEntry(final ModelEntry entry) {
        return userStateSource.checkOnTime((UserStateInfo) entry.getValue(), entry.getExpiresAt(),
                entry.getConstraints());
    }

    /**
     * Checks the given detection record with the arrival checker.
     *
     * @param detectionRecord from sidekick
     * @return the result of the check
     */
    MaybeSource checkDetectionRecord(final DetectionRecord detectionRecord) {
        return userStateSource.checkOnTime(detectionRecord.getId2(), detectionRecord.getTimestamp(),
            detectionRecord.getLocation());
    }
}
