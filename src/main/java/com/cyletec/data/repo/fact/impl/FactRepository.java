/*
 * Serves fact data by label, combining a remote fact API with a local key-value store that keeps
 * records and a valid-until instant per label. updateState reloads a label from the source suited
 * to it and then publishes the label to observers of observeState. getRecommendations reloads only
 * when the stored instant has passed and then reads the stored entries. Journey intent facts are
 * checked for their entity type, fetched, and handed to the scheduler. storeFacts clears, rewrites
 * and re-stamps a label's records. Type checks throw IllegalArgumentException through the returned
 * reactive type.
 */
package com.cyletec.data.repo.fact.impl;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;



import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.context.repo.impl.ContextCallSupplier;
import com.cyletec.internal.ActionScheduler;
import com.cyletec.internal.DelegatingCallbacks;
import com.cyletec.internal.DetectionRecord;
import com.cyletec.internal.FactApi;
import com.cyletec.internal.KeyValueStore;
import com.cyletec.internal.ListResponse;
import com.cyletec.internal.ModelEntry;
import com.cyletec.internal.SharedEntityType;
import com.cyletec.internal.SidekickRepository;
import com.cyletec.internal.TableKind;
import com.cyletec.internal.UserPlaceRepository;
import com.cyletec.internal.UserProfileFact;
import com.cyletec.internal.VibeJourneyApi;
import com.cyletec.internal.VibeJourneyBookmarkRepository;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.sidekick.TimelineInitiative;


import java.net.HttpURLConnection;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;


import retrofit2.HttpException;


/**
 * The repository for the facts
 */
public final class FactRepository implements SidekickRepository {

    /**
     * Labels are pushed here after each successful updateState. As a PublishSubject it gives no
     * replay, so subscribers get only labels published after they subscribe.
     */
    private final PublishSubject factSubject = PublishSubject.create();

    private final FactApi factApi;

    /**
     * Despite its name this is the local store: records per table name plus a valid-until
     * timestamp per table name.
     */
    private final KeyValueStore journeyApi;

    private final ActionScheduler intentSource;

    private final VibeJourneyBookmarkRepository localFactSource;

    private final VibeJourneyApi userPlacesSource;

    private final UserPlaceRepository placesStore;

    private final Flowable<TableKind> sharedFacts;

    /**
     * Constructor.
     *
     * @param factApi Remote data source for user facts
     * @param journeyApi Local store for fact records and their expiry
     * @param intentSource Scheduler for fact updates
     * @param localFactSource Repository for bookmarked journeys
     * @param userPlacesSource Source for journey intents
     * @param placesStore Repository for user places
     */
    public FactRepository(
            FactApi factApi,
            KeyValueStore journeyApi,
            ActionScheduler intentSource,
            VibeJourneyBookmarkRepository localFactSource,
            VibeJourneyApi userPlacesSource,
            UserPlaceRepository placesStore) {
        this.factApi = factApi;
        this.journeyApi = journeyApi;
        this.intentSource = intentSource;
        this.localFactSource = localFactSource;
        this.userPlacesSource = userPlacesSource;
        this.placesStore = placesStore;
        // hide keeps the subject from being cast back and fed from outside. BUFFER keeps every
        // label for slow consumers. share makes all observeState subscribers use one upstream
        // subscription while any of them is subscribed.
        this.sharedFacts = factSubject.hide()
            .toFlowable(BackpressureStrategy.BUFFER)
            .share();
    }

    /**
     * The reload Completable is created when this method is called, for example by calling
     * refreshJourneyBookmarks; only the subscription is deferred. Labels without their own case
     * reload nothing but are still published. The label is published only after the reload
     * succeeds. An HTTP 503 "base url unknown" error completes silently without publishing; any
     * other error reaches the subscriber.
     */
    @Override
    public final Completable updateState(TableKind factLabel) {
        Completable reload;
        switch (factLabel) {
            case BOOKMARKED_JOURNEY:
                reload = localFactSource.refreshJourneyBookmarks();
                break;
            case JOURNEY_INTENTS:
            case JOURNEY_INTENTS_WEEKDAYS:
            case JOURNEY_INTENTS_WEEKENDS:
                reload = intentFacts(factLabel);
                break;
            case USER_PLACES:
                reload = placesStore.getAllUserPlaces().ignoreElement();
                break;
            default:
                reload = Completable.complete();
                break;
        }
        return Completable.defer(new DeferredFactSupplier(reload, 0))
            .andThen(Completable.fromAction(() -> accessPublish(this, factLabel)))
            .onErrorComplete(FactRepository::accessIsBaseUrlUnknown);
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Maybe<ModelEntry<UserStateInfo>> observeUserStateInfo() {
        // The request uses the table name of USER_STATE, not a caller-supplied label.
        Single<ListResponse<UserStateInfo>> response = factApi.fetchUserStateFact(TableKind.USER_STATE.getTableName());
        JourneyDispatcher unwrap = new JourneyDispatcher(22);
        return response.map(unwrap).flatMapMaybe(new JourneyDispatcher(23));
    }

    /**
     * Yields the first flattened entry, or completes empty when the response holds none.
     */
    @Override
    @Deprecated(forRemoval = true)
    public final Maybe<ModelEntry<UserProfileFact>> observeResource(String label) {
        Single<ListResponse<UserProfileFact>> response = factApi.fetchLegacyFact(label);
        JourneyDispatcher unwrap = new JourneyDispatcher(24);
        Single entries = response.map(unwrap);
        JourneyDispatcher flatten = new JourneyDispatcher(25);
        Flowable items = entries.flatMapPublisher(flatten);
        return items.firstElement();
    }

    /**
     * Entries whose value lacks a title or a description are dropped; the value must be a
     * TimelineInitiative or the cast fails.
     */
    @Override
    @Deprecated(forRemoval = true)
    public final Single<List<ModelEntry<TimelineInitiative>>> getInitiatives(String label) {
        Single<ListResponse<TimelineInitiative>> response = factApi.fetchTimelineFact(label);
        JourneyDispatcher unwrap = new JourneyDispatcher(20);
        Single entries = response.map(unwrap);
        JourneyDispatcher flatten = new JourneyDispatcher(21);
        Flowable items = entries.flatMapPublisher(flatten);
        io.reactivex.rxjava3.functions.Predicate filter = entry -> accessHasTitleAndDescription((ModelEntry) entry);
        return items.filter(filter).toList();
    }

    private static boolean hasTitleAndDescription(ModelEntry entry) {
        return ((TimelineInitiative) entry.getValue()).getTitle() != null
            && ((TimelineInitiative) entry.getValue()).getDescription() != null;
    }

    @Override
    public final Single<List<VibeJourneyIntent>> getIntentsByIds(List<String> ids) {
        return userPlacesSource
            .getIntentsByIds(ids);
    }

    /**
     * Refreshes the label first when its valid-until instant has passed, then reads the stored
     * entries by table name. A refresh error other than the one updateState swallows fails the
     * whole Single.
     */
    @Override
    public final Single<List<DetectionRecord>> getRecommendations(TableKind factLabel) {
        return timedFacts(factLabel).andThen(journeyApi.getEntries(factLabel.getTableName()));
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Single<TableKind> fetchStateForUser(String label, SharedEntityType type) {
        // Exact, case-sensitive match of label against each TableKind table name. If no label
        // matches, or the following step yields nothing, the Single fails with
        // IllegalArgumentException.
        Maybe match = Maybe.fromOptional(Arrays.stream(TableKind.values())
            .filter(new FactPredicate(label, 0))
            .findFirst());
        DelegatingCallbacks requireType = new DelegatingCallbacks(9, this, type);
        return match.flatMap(requireType)
            .switchIfEmpty(Single.error(new IllegalArgumentException("No fact label found matching "
                + label + " with type: " + type)));
    }

    @Override
    public final Observable<TableKind> observeState() {
        // Hot stream: it only carries labels published after subscription.
        return sharedFacts.toObservable();
    }

    /**
     * Only checks that the label's entity type equals type; it writes nothing. The check runs on
     * each subscription, completing on a match and failing with IllegalArgumentException
     * otherwise.
     */
    @Override
    public final Completable updateStateWith(TableKind factLabel, SharedEntityType type) {
        io.reactivex.rxjava3.core.CompletableOnSubscribe verifier = emitter -> accessVerifyFactType(factLabel, type, emitter);
        return Completable.create(verifier);
    }

    private Completable timedFacts(TableKind factLabel) {
        // A label never stamped defaults to EPOCH, which is always before now, so the first
        // request always triggers a refresh.
        Single<Instant> validUntil = journeyApi.getTimestamp(factLabel.getTableName()).switchIfEmpty(Single.just(Instant.EPOCH));
        FactLabelMapper factsSince = new FactLabelMapper(this, factLabel, 0);
        return validUntil.flatMapCompletable(factsSince);
    }

    private CompletableSource scheduleFacts(TableKind factLabel, List facts) {
        return intentSource.schedule(new ContextCallSupplier(this, factLabel, facts, 6));
    }

    private void publish(TableKind factLabel) {
        factSubject.onNext(factLabel);
    }

    /**
     * The type check runs before the request is subscribed, so a label whose entity type is not
     * JOURNEY_INTENT fails without contacting the API.
     */
    public final Completable intentFacts(TableKind factLabel) {
        Single facts = updateStateWith(factLabel, SharedEntityType.JOURNEY_INTENT)
            .andThen(factApi.fetchJourneyIntentFact(factLabel.getTableName()));
        JourneyDispatcher unwrap = new JourneyDispatcher(26);
        Single entries = facts.map(unwrap);
        FactLabelMapper schedule = new FactLabelMapper(this, factLabel, 1);
        return entries.flatMapCompletable(schedule);
    }

    // Clears the stored records of the label, saves the given ones and keeps them valid for an hour
    private CompletableSource storeFacts(TableKind factLabel, List facts) {
        // remove is called and the expiry instant computed when this method runs, not at
        // subscription. The expiry is therefore one hour after assembly. Saves start only after
        // the clear completes. flatMapCompletable subscribes to all the saves without ordering
        // them. The timestamp is written only after every save completes. An empty list still
        // clears the label and writes a fresh timestamp.
        Completable clear = this.journeyApi.remove(factLabel.getTableName());
        Observable items = Observable.fromIterable(facts);
        Observable thenItems = clear.andThen(items);
        io.reactivex.rxjava3.functions.Function save = entry -> accessSaveIntentFact(this, (ModelEntry) entry);
        return thenItems.flatMapCompletable(save)
            .andThen(this.journeyApi.putTimestamp(factLabel.getTableName(), Instant.now().plus(60L, ChronoUnit.MINUTES)));
    }

    /**
     * Despite its name this emits only the list's first element, or completes empty for an empty
     * list.
     */
    private static MaybeSource emitEach(List facts) {
        Observable items = Observable.fromIterable(facts);
        return items.firstElement();
    }

    /**
     * Stores the entry as a DetectionRecord, then updates the confidence of that one intent. The
     * entry's value must be a VibeJourneyIntent.
     */
    private CompletableSource saveIntentFact(ModelEntry entry) {
        return journeyApi.putEntries(new DetectionRecord(entry))
            .andThen(userPlacesSource.updateIntentConfidence(entry.getConfidence(), new VibeJourneyIntent[]{(VibeJourneyIntent) entry.getValue()}));
    }

    private static CompletableSource asSource(Completable completable) {
        return completable;
    }

    /**
     * Emits the label once its entity type matches type; on a mismatch the Maybe fails with the
     * IllegalArgumentException from the check.
     */
    private MaybeSource labelOfType(SharedEntityType type, TableKind factLabel) {
        Single label = updateStateWith(factLabel, type).andThen(Single.just(factLabel));
        return label.toMaybe();
    }

    /**
     * instant is the label's stored valid-until time. Example: if it is 10:00 and now is 10:05,
     * the label is refreshed; an instant equal to now or later completes without a refresh.
     */
    private CompletableSource factsSince(TableKind factLabel, Instant instant) {
        if (instant.isBefore(Instant.now())) {
            return updateState(factLabel);
        }
        return Completable.complete();
    }

    private static void verifyFactType(TableKind fact, SharedEntityType type, CompletableEmitter emitter) {
        if (fact.getEntityType() == type) {
            emitter.onComplete();
        } else {
            // The given fact type was not expected
            IllegalArgumentException e = new IllegalArgumentException(
                    "Unexpected fact type: " + fact.getEntityType()
                            + " for label: " + fact.getTableName()
                            + ", expected: " + type);
            emitter.onError(e);
        }
    }

    private static boolean matchesLabel(String label, TableKind fact) {
        return fact.getTableName().equals(label);
    }

    /**
     * True only for a Retrofit HttpException with code 503 whose status message is exactly "base
     * url unknown"; every other error gives false.
     */
    private static boolean isBaseUrlUnknown(Throwable error) {
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            if (httpException.code() == HttpURLConnection.HTTP_UNAVAILABLE && "base url unknown".equals(httpException.message())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each access method forwards unchanged to the private member of the same name, so the
     * function, supplier and predicate classes in this package can call it.
     */
    public static CompletableSource accessAsSource(Completable completable) {
        return asSource(completable);
    }

    public static void accessVerifyFactType(TableKind fact, SharedEntityType type, CompletableEmitter emitter) {
        verifyFactType(fact, type, emitter);
    }

    public static MaybeSource accessLabelOfType(FactRepository repository, SharedEntityType type, TableKind factLabel) {
        return repository.labelOfType(type, factLabel);
    }

    public static CompletableSource accessSaveIntentFact(FactRepository repository, ModelEntry entry) {
        return repository.saveIntentFact(entry);
    }

    public static CompletableSource accessStoreFacts(FactRepository repository, TableKind factLabel, List facts) {
        return repository.storeFacts(factLabel, facts);
    }

    public static CompletableSource accessScheduleFacts(FactRepository repository, TableKind factLabel, List facts) {
        return repository.scheduleFacts(factLabel, facts);
    }

    public static boolean accessMatchesLabel(String label, TableKind fact) {
        return matchesLabel(label, fact);
    }

    public static MaybeSource accessEmitEach(List facts) {
        return emitEach(facts);
    }

    public static boolean accessHasTitleAndDescription(ModelEntry entry) {
        return hasTitleAndDescription(entry);
    }

    public static void accessPublish(FactRepository repository, TableKind factLabel) {
        repository.publish(factLabel);
    }

    public static CompletableSource accessFactsSince(FactRepository repository, TableKind factLabel, Instant instant) {
        return repository.factsSince(factLabel, instant);
    }

    public static boolean accessIsBaseUrlUnknown(Throwable error) {
        return isBaseUrlUnknown(error);
    }
}
