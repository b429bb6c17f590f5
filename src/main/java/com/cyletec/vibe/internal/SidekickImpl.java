/*
 * Serves user-specific sidekick data (timeline initiatives, vouchers, place facts, journey intents
 * and bookmarked journeys) by chaining repository streams with RxJava operators and delivering
 * each final list or item through RxCallbacks. Stored entries, with their expiry and constraints,
 * and detection records, with their timestamp and location, first pass through the
 * ArrivalChecker's checkOnTime. An empty Maybe from that check drops the item. Optional Confidence
 * arguments filter the results, and null means no filtering. Fact-label updates come from one
 * state stream built in the constructor and shared through a registry that the add and remove
 * observer calls act on.
 */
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
import com.cyletec.internal.UserProfileFact;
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

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * {@link Sidekick} implementation.
 */
@Deprecated(forRemoval = true)
class SidekickImpl implements Sidekick {

    private final SidekickRepository sidekickClient;
    private final VibeJourneyBookmarkRepository bookmarkSource;
    private final VibeJourneyApi journeyCache;
    private final UserPlaceRepository placeFacts;
    /**
     * This is only ever used for checkOnTime, and an empty result from it removes the item from
     * whichever list is being built.
     */
    private final ArrivalChecker journeyMapper;
    /**
     * Built once from the repository's state stream, so every registered observer receives labels
     * from the same source.
     */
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
        // The state stream is taken once at construction; observers added later join this stream
        // rather than calling observeState again.
        Observable<TableKind> states = sidekickClient.observeState();
        // Every state update is turned into its fact label for the observers
        Observable<String> factLabels = states.map(TableKind::getTableName);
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
        Maybe<VibeJourney> journey = journeyCache.observeJourney(journeyId);
        // Maybe.toSingle turns an unknown journey id, which gives an empty Maybe, into a
        // NoSuchElementException error instead of a null value.
        RxCallbacks.subscribeSingle(journey.toSingle(), callback);
    }

    @Override
    @Deprecated
    public void getTimelineInitiatives(String userId,
            VibeApiCallback<List<TimelineInitiative>> callback) {
        Single<List<ModelEntry<TimelineInitiative>>> entries = sidekickClient.getInitiatives(userId);
        // Emits each entry of the list one by one
        Observable<ModelEntry<TimelineInitiative>> entryStream = entries.flattenAsObservable(list -> list);
        // flatMapMaybe drops entries whose check completes empty, so three stored entries with one
        // failing check give a two-item list. Items are collected as their checks finish, which
        // need not follow the stored order.
        RxCallbacks.subscribeSingle(
                entryStream.flatMapMaybe(entry -> mapInitiativeEntry(entry))
                        .toList(),
                callback
        );
    }

    private Maybe<TimelineInitiative> mapInitiativeEntry(ModelEntry<TimelineInitiative> entry) {
        // The stored value, its expiry and its constraints go to checkOnTime, and the Maybe it
        // returns decides whether this initiative survives.
        return journeyMapper.checkOnTime(entry.getValue(), entry.getExpiresAt(), entry.getConstraints());
    }

    @Override
    @Deprecated
    public void getUserPlaceFacts(String userId,
            VibeApiCallback<List<UserPlace>> callback) {
        RxCallbacks.subscribeSingle(placeFacts.getAllUserPlaces(), callback);
    }

    @Override
    @Deprecated
    public void getVouchers(String userId, VibeApiCallback<List<Voucher>> callback) {
        Maybe<ModelEntry<UserProfileFact>> resource = sidekickClient.observeResource(userId);
        // The profile entry must also pass checkOnTime; if the check comes back empty, the result
        // takes the same empty-list fallback as a missing resource.
        Maybe<UserProfileFact> profile = resource.flatMap(entry -> voucherEntryOf(entry));
        // Reached only when a profile survived the check; it turns the profile's vouchers into
        // Voucher objects.
        Maybe<List<Voucher>> vouchers = profile.flatMapSingle(userProfile -> toVoucherSingle(userProfile));
        // No profile yields an empty voucher list
        RxCallbacks.subscribeSingle(
                vouchers.switchIfEmpty(Single.just(Collections.emptyList())),
                callback
        );
    }

    /**
     * Both the pipeline in getVouchers and the mapModelEntry forwarder reach the expiry check
     * through this method.
     */
    private Maybe<UserProfileFact> voucherEntryOf(ModelEntry<UserProfileFact> entry) {
        return mapVoucherEntry(entry);
    }

    private Maybe<UserProfileFact> mapVoucherEntry(ModelEntry<UserProfileFact> entry) {
        return journeyMapper.checkOnTime(entry.getValue(), entry.getExpiresAt(), entry.getConstraints());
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
        // Passing null confidence turns off the confidence filter, so every intent id that passes
        // the time check is used.
        getVibeJourneyIntents(userId, null, callback);
    }

    @Override
    @Deprecated
    public void getVibeJourneyIntents(String userId, Confidence confidence,
            VibeApiCallback<List<VibeJourneyIntent>> callback) {
        // First resolves the table holding the user's journey-intent state, then reads
        // recommendation ids from that table.
        Single intentIds = sidekickClient.fetchStateForUser(userId, SharedEntityType.JOURNEY_INTENT)
                .flatMap(tableKind -> journeyIntentsFor(confidence, tableKind));
        // The collected ids are resolved to full intents by the journey cache. The cast is needed
        // because intentIds is declared without a type argument.
        RxCallbacks.subscribeSingle(intentIds.flatMap(ids -> journeyCache.getIntentsByIds((List<String>) ids)), callback);
    }

    private Single<List<String>> journeyIntentsFor(Confidence confidence, TableKind tableKind) {
        return journeyIntentIds(tableKind, confidence);
    }

    private Single<List<String>> journeyIntentIds(
            TableKind tableKind,
            Confidence confidence
    ) {
        Single<List<DetectionRecord>> recommendations = sidekickClient.getRecommendations(tableKind);
        Observable<DetectionRecord> recommendationStream = recommendations.flattenAsObservable(list -> list);
        // The confidence filter runs before the time check, so records with a different confidence
        // never reach checkOnTime.
        Observable<DetectionRecord> matching = recommendationStream.filter(
                recommendation -> matchesBookmark(confidence, recommendation));
        Observable<DetectionRecord> checked = matching.flatMapMaybe(recommendation -> recommendationEntryOf(recommendation));
        // Only the id of each record that passed both steps is kept, and this list is what
        // getIntentsByIds receives.
        return checked.map(DetectionRecord::getId2)
                .toList();
    }

    private static boolean matchesBookmark(Confidence confidence,
            DetectionRecord recommendations) {
        return matchesConfidence(confidence, recommendations);
    }

    static boolean matchesConfidence(Confidence confidence, DetectionRecord recommendations) {
        // Null confidence matches every record; otherwise the record's confidence must be the very
        // same reference as the requested one.
        return confidence == null || confidence == recommendations.getConfidence();
    }

    private Maybe<DetectionRecord> recommendationEntryOf(DetectionRecord t) {
        return mapBookmarkFact(t);
    }

    private Maybe<DetectionRecord> mapBookmarkFact(DetectionRecord t) {
        // Unlike profile and initiative entries, records are checked against their own timestamp
        // and location rather than an expiry and constraints.
        return journeyMapper.checkOnTime(t, t.getTimestamp(), t.getLocation());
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
        // All stored bookmarks are read and unwrapped to their journeys before any filtering
        // happens.
        Single<List<VibeJourneyBookmark>> bookmarks = bookmarkSource.getAllBookmarks();
        Observable<VibeJourneyBookmark> bookmarkStream = bookmarks.flattenAsObservable(list -> list);
        Observable<VibeJourney> journeys = bookmarkStream.map(VibeJourneyBookmark::getJourney);
        Observable<VibeJourney> matching = journeys.filter(journey -> matchesJourney(confidence, journey));
        RxCallbacks.subscribeSingle(matching.toList(), callback);
    }

    private static boolean matchesJourney(Confidence confidence,
            VibeJourney vibeJourney) {
        return matchesJourneyConfidence(confidence, vibeJourney);
    }

    private static boolean matchesJourneyConfidence(Confidence confidence,
            VibeJourney vibeJourney) {
        // equals is called on the requested value, so a journey with null confidence is kept only
        // when no confidence was requested.
        return confidence == null || confidence.equals(vibeJourney.getConfidence());
    }

    private static Single<List<Voucher>> toVoucherSingle(final UserProfileFact userProfile) {
        // A profile with an empty voucher list yields an empty result list.
        Observable<Voucher2> voucherData = Observable.fromIterable(userProfile.getVouchers());
        // Example: vouchers with statuses VALID, another status, and VALID give a two-item list.
        Observable<Voucher2> validVouchers = voucherData.filter(voucher -> isValidVoucher(voucher));
        return validVouchers.map(voucher -> buildVoucher(userProfile, voucher))
                .toList();
    }

    private static Voucher buildVoucher(UserProfileFact d, Voucher2 data) {
        // Each Voucher joins the profile-wide subscription status and active-card flag with the
        // fields of one voucher, so all vouchers of one profile share those first two values.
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

    // Static forwarders: they give the callback classes of this package access to private members.

    static Single<List<Voucher>> fromUserProfile(UserProfileFact userProfile) {
        return toVoucherSingle(userProfile);
    }

    static Voucher combineProfileWithVoucher(UserProfileFact profile, Voucher2 data) {
        return buildVoucher(profile, data);
    }

    static boolean journeyMatchesConfidence(Confidence confidence, VibeJourney vibeJourney) {
        return matchesJourneyConfidence(confidence, vibeJourney);
    }

    static boolean filterVoucher(Voucher2 data) {
        return isValidVoucher(data);
    }

    /**
     * These forwarders are static, so the instance methods they reach need the SidekickImpl passed
     * in explicitly.
     */
    static Maybe<TimelineInitiative> bookmarkFactOf(SidekickImpl sidekick, ModelEntry<TimelineInitiative> entry) {
        return sidekick.mapInitiativeEntry(entry);
    }

    static Maybe<UserProfileFact> mapModelEntry(SidekickImpl sidekick, ModelEntry<UserProfileFact> entry) {
        return sidekick.voucherEntryOf(entry);
    }

    static Maybe<DetectionRecord> mapDetectionRecord(SidekickImpl sidekick, DetectionRecord record) {
        return sidekick.recommendationEntryOf(record);
    }

    private static boolean isValidVoucher(Voucher2 data) {
        // The status must match the string exactly, including case. A null status never matches,
        // because equals is called on the literal.
        return "VALID".equals(data.getStatus());
    }
}
