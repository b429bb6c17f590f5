package com.cyletec.vibe.internal;

import com.cyletec.internal.ArrivalChecker;
import com.cyletec.internal.DetectionRecord;
import com.cyletec.internal.ModelEntry;
import com.cyletec.internal.ObserverRegistry;
import com.cyletec.internal.RxCallbacks;
import com.cyletec.internal.SharedEntityType;
import com.cyletec.internal.SidekickRepository;
import com.cyletec.internal.TableKind;
import com.cyletec.internal.UserPlaceRepository;
import com.cyletec.internal.UserProfile4;
import com.cyletec.internal.VibeJourneyApi;
import com.cyletec.internal.VibeJourneyBookmarkRepository;
import com.cyletec.internal.Voucher2;
import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.sidekick.TimelineInitiative;
import com.cyletec.model.domain.sidekick.Voucher;
import com.cyletec.vibe.Sidekick;

import java.util.Collections;
import java.util.List;

import reactive.EventStream;
import reactive.Flowable2;
import reactive.Maybe2;
import reactive.MaybeResult;
import io.reactivex.rxjava3.core.Single;
import reactive.WorkResultSingle;
import reactiveflow.MappedEventStream;
import reactivemaybe.FlatMappedSource;
import reactivemaybe.MappedSource;
import reactivemaybe.SingleFromMaybe;
import reactivesource.FlattenedStream;
import reactivesource.IterableStream;
import reactivestream.FilteredStream;
import reactivestream.FlatMappedStream;
import reactivestream.MappedStream;

/**
 * {@link Sidekick} implementation.
 */
@Deprecated(forRemoval = true)
class SidekickImpl implements Sidekick {

    private final SidekickRepository sidekickClient;
    private final VibeJourneyBookmarkRepository bookmarkSource;
    private final VibeJourneyApi journeyCache;
    private final UserPlaceRepository placeFacts;
    private final ArrivalChecker journeyMapper;
    private final ObserverRegistry<String> factLabelObservers;

    public SidekickImpl(SidekickRepository sidekickClient,
            VibeJourneyBookmarkRepository bookmarkSource,
            VibeJourneyApi journeyCache,
            UserPlaceRepository placeFacts,
            ArrivalChecker journeyMapper) {
        this.sidekickClient = sidekickClient;
        this.bookmarkSource = bookmarkSource;
        this.journeyCache = journeyCache;
        this.placeFacts = placeFacts;
        this.journeyMapper = journeyMapper;
        // The state stream is mapped once here and handed to the registry, so observers added
        // later all read from this one mapped stream.
        EventStream<TableKind> states = sidekickClient.observeState();
        // Every state update is turned into its fact label for the observers
        MappedEventStream factLabels = new MappedEventStream(states,
                tableKind -> ((TableKind) tableKind).getFactLabel(), 0);
        this.factLabelObservers = new ObserverRegistry<>(factLabels);
    }

    @Override
    @Deprecated
    public void addFactLabelUpdateObserver(VibeApiObserver<String> observer) {
        factLabelObservers.subscribe(observer);
    }

    @Override
    @Deprecated
    public void getAllCachedVibeJourneys(VibeApiCallback<List<VibeJourney>> callback) {
        RxCallbacks.subscribeSingle(journeyCache.getJourneys(), callback);
    }

    @Override
    @Deprecated
    public void getCachedVibeJourney(String journeyId,
            VibeApiCallback<VibeJourney> callback) {
        MaybeResult<VibeJourney> journey = journeyCache.observeJourney(journeyId);
        // The cache lookup may yield nothing. SingleFromMaybe adapts it to the single the callback
        // expects.
        RxCallbacks.subscribeSingle(new SingleFromMaybe(1, journey, null), callback);
    }

    @Override
    @Deprecated
    public void getTimelineInitiatives(String userId,
            VibeApiCallback<List<TimelineInitiative>> callback) {
        Single<List<ModelEntry<TimelineInitiative>>> entries = sidekickClient.getInitiatives(userId);
        // Emits each entry of the list one by one
        FlattenedStream entryStream = new FlattenedStream(3, entries,
                list -> (List<ModelEntry<TimelineInitiative>>) list);
        // Each initiative entry goes through the arrival check with its expiry and constraints.
        // Only entries the check emits reach the list, so the result may be shorter than the
        // fetched list.
        RxCallbacks.subscribeSingle(
                new FlatMappedStream(entryStream,
                        entry -> mapInitiativeEntry((ModelEntry<TimelineInitiative>) entry), false, 1)
                        .toList(),
                callback
        );
    }

    private Maybe2 mapInitiativeEntry(ModelEntry<TimelineInitiative> entry) {
        return journeyMapper.checkOnTime(entry.getValue(), entry.getExpiresAt(), entry.getConstraints());
    }

    @Override
    @Deprecated
    public void getUserPlaceFacts(String userId,
            VibeApiCallback<List<UserPlace>> callback) {
        // userId is not used. The list holds every user place the repository observes.
        RxCallbacks.subscribeSingle(placeFacts.observeAllUserPlaces(), callback);
    }

    @Override
    @Deprecated
    public void getVouchers(String userId, VibeApiCallback<List<Voucher>> callback) {
        // The profile entry first goes through checkProfileOnTime. Only a profile it emits is
        // expanded into vouchers.
        MaybeResult<ModelEntry<UserProfile4>> resource = sidekickClient.observeResource(userId);
        MappedSource profile = new MappedSource(resource,
                entry -> voucherEntryOf((ModelEntry<UserProfile4>) entry), 0);
        FlatMappedSource vouchers = new FlatMappedSource(3, profile,
                userProfile -> toVoucherSingle((UserProfile4) userProfile));
        // No profile yields an empty voucher list
        RxCallbacks.subscribeSingle(
                vouchers.switchIfEmpty(Single.just(Collections.emptyList())),
                callback
        );
    }

    private Maybe2 voucherEntryOf(ModelEntry<UserProfile4> entry) {
        return mapVoucherEntry(entry);
    }

    private Maybe2 mapVoucherEntry(ModelEntry<UserProfile4> entry) {
        return journeyMapper.checkProfileOnTime(entry.getValue(), entry.getExpiresAt(), entry.getConstraints());
    }

    @Override
    @Deprecated
    public void removeFactLabelUpdateObserver(VibeApiObserver<String> observer) {
        factLabelObservers.unsubscribe(observer);
    }

    @Override
    @Deprecated
    public void getVibeJourneyIntents(String userId,
            VibeApiCallback<List<VibeJourneyIntent>> callback) {
        // A null confidence turns off the confidence filter, so this overload returns intents of
        // every confidence.
        getVibeJourneyIntents(userId, null, callback);
    }

    @Override
    @Deprecated
    public void getVibeJourneyIntents(String userId, Confidence confidence,
            VibeApiCallback<List<VibeJourneyIntent>> callback) {
        // Order matters here. The user's journey-intent state is fetched first, then its
        // recommendations are filtered by confidence and checked. Only the surviving ids are
        // passed to journeyCache.getIntents.
        Single intentIds = sidekickClient.fetchStateForUser(userId, SharedEntityType.JOURNEY_INTENT)
                .flatMap(tableKind -> journeyIntentsFor(confidence, (TableKind) tableKind));
        RxCallbacks.subscribeSingle(intentIds.flatMap(journeyCache::getIntents), callback);
    }

    private WorkResultSingle journeyIntentsFor(Confidence confidence, TableKind tableKind) {
        return journeyIntentIds(tableKind, confidence);
    }

    private Single<List<String>> journeyIntentIds(
            TableKind tableKind,
            Confidence confidence
    ) {
        Single<List<DetectionRecord>> recommendations = sidekickClient.getRecommendations(tableKind);
        FlattenedStream recommendationStream = new FlattenedStream(3, recommendations,
                list -> (List<DetectionRecord>) list);
        // Filtering comes before the per-record check, so the check never runs on records whose
        // confidence is excluded.
        FilteredStream matching = new FilteredStream(recommendationStream,
                recommendation -> matchesBookmark(confidence, (DetectionRecord) recommendation), 0);
        FlatMappedStream checked = new FlatMappedStream(matching,
                recommendation -> recommendationEntryOf((DetectionRecord) recommendation), false, 1);
        // The record id is taken after the check, so a record the check does not emit contributes
        // no id.
        return new MappedStream(checked, recommendation -> ((DetectionRecord) recommendation).getId(), 0)
                .toList();
    }

    private static boolean matchesBookmark(Confidence confidence,
            DetectionRecord recommendations) {
        return matchesConfidence(confidence, recommendations);
    }

    private static boolean matchesConfidence(Confidence confidence, DetectionRecord recommendations) {
        // A null confidence matches every record. Otherwise the record's confidence must be the
        // identical value, compared with ==.
        return confidence == null || confidence == recommendations.getConfidence();
    }

    private Maybe2 recommendationEntryOf(DetectionRecord t) {
        return mapBookmarkFact(t);
    }

    private Maybe2 mapBookmarkFact(DetectionRecord t) {
        // The record is checked against its own timestamp and location.
        return journeyMapper.checkRecordOnTime(t, t.getTimestamp(), t.getLocation()).asMaybe();
    }

    @Override
    @Deprecated
    public void getVibeJourneys(String userId,
            VibeApiCallback<List<VibeJourney>> callback) {
        getVibeJourneys(userId, null, callback);
    }

    @Override
    @Deprecated
    public void getVibeJourneys(String userId, Confidence confidence,
            VibeApiCallback<List<VibeJourney>> callback) {
        // userId is not used here. Every stored bookmark is read, and its journey is kept if it
        // matches the confidence.
        Single<List<VibeJourneyBookmark>> bookmarks = bookmarkSource.getAllBookmarks();
        FlattenedStream bookmarkStream = new FlattenedStream(3, bookmarks,
                list -> (List<VibeJourneyBookmark>) list);
        MappedStream journeys = new MappedStream(bookmarkStream,
                bookmark -> ((VibeJourneyBookmark) bookmark).getJourney(), 0);
        FilteredStream matching = new FilteredStream(journeys,
                journey -> matchesJourney(confidence, (VibeJourney) journey), 0);
        RxCallbacks.subscribeSingle(matching.toList(), callback);
    }

    private static boolean matchesJourney(Confidence confidence,
            VibeJourney vibeJourney) {
        return matchesJourneyConfidence(confidence, vibeJourney);
    }

    private static boolean matchesJourneyConfidence(Confidence confidence,
            VibeJourney vibeJourney) {
        // A null filter keeps every journey. With a filter set, a journey whose confidence is null
        // never matches.
        return confidence == null || confidence.equals(vibeJourney.getConfidence());
    }

    private static WorkResultSingle toVoucherSingle(final UserProfile4 userProfile) {
        // Only vouchers whose status is "VALID" are kept, and each is combined with fields from
        // the owning profile.
        IterableStream voucherData = Flowable2.fromIterable(userProfile.getVouchers());
        FilteredStream validVouchers = new FilteredStream(voucherData,
                voucher -> isValidVoucher((Voucher2) voucher), 0);
        return new MappedStream(validVouchers,
                voucher -> buildVoucher(userProfile, (Voucher2) voucher), 0)
                .toList();
    }

    private static Voucher buildVoucher(UserProfile4 d, Voucher2 data) {
        // Subscription status and the active-card flag come from the profile, so every voucher
        // built from one profile shares them.
        return new Voucher(
                d.getSubscriptionStatus(),
                d.isActiveCard(),
                data.getExternalId(),
                data.getBarcodeUrl(),
                data.getImageUrl(),
                data.getStatus(),
                data.getDescription(),
                data.getExpiryTimestamp()
        );
    }

    private static boolean isValidVoucher(Voucher2 data) {
        // The constant comes first, so a null status is simply not valid. The match is
        // case-sensitive, so "valid" is rejected.
        return "VALID".equals(data.getStatus());
    }
}
