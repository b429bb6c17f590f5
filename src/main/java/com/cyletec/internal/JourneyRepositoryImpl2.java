/*
 * Stores and reads journeys and journey intents through a SensingDataStore, converting domain
 * objects to store records and back. Writes are handed to the ActionScheduler as numbered
 * ContextCallSupplier tasks; a journey write inserts a JourneyRecord and only then replaces its
 * legs with indexed LegRecords, and intents follow the same order with a VibeDefinition and
 * JourneySegments. Reads map the store's Maybe or Single results into domain objects.
 * observeJourneyCount shares one stream of journey table changes among all subscribers, guarded by
 * the instance lock, until disposeAll resets it.
 */
package com.cyletec.internal;

import callbacks.DispatchCallback;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.context.repo.impl.ContextCallSupplier;
import com.cyletec.data.json.IntKeyExtractor;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.VibeDataModelAttribute;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.journey.VibeLegIntent;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Repository of journeys and journey intents backed by the journey store.
 *
 * @see JourneyRepository
 */
public class JourneyRepositoryImpl2 implements VibeJourneyApi {

    /**
     * Writes the journey only when the existence check reported false; an existing journey is left
     * as stored and Completable.complete() is returned instead.
     */
    private CompletableSource saveIfNew(final VibeJourney journey, final Boolean journeyExists) {
        // journeyExists is unboxed here, so a null Boolean throws NullPointerException instead of
        // being treated as false.
        if (journeyExists) {
            return Completable.complete();
        }
        return storeJourney(journey);
    }

    /**
     * Works like saveIfNew, but a new journey is wrapped in a JourneyRecord carrying the journey's
     * own confidence plus the bookmark id under the JSON name of BOOKMARK_ID. The write runs as
     * executor task 20; an existing journey completes without a write.
     */
    private CompletableSource bookmarkIfAbsent(final VibeJourney journey,
                                    final String bookmarkId,
                                    final Boolean journeyExists) {
        if (journeyExists) {
            return Completable.complete();
        }
        final JourneyRecord journeyRecord =
                new JourneyRecord(journey.getConfidence(), journey);
        journeyRecord.getAttributes().put(JsonEnumConverter
                        .toJsonString(VibeDataModelAttribute.BOOKMARK_ID),
                bookmarkId);
        return this.executor.schedule(new ContextCallSupplier(this, journeyRecord, journey, 20));
    }

    /**
     * Every read and write in this class goes through this store, except the change stream in
     * subscribeToJourneys.
     */
    private final SensingDataStore repository;

    /**
     * Runs the numbered write tasks; the Completables returned by the update methods come from
     * here.
     */
    private final ActionScheduler executor;

    /**
     * Emits change signals for the journey and journey_leg tables, which observeJourneyCount is
     * built on.
     */
    private final LongValueSource journeyStore;

    /**
     * Null until the first observeJourneyCount call and again after disposeAll; read and written
     * only while holding this instance's lock.
     */
    private Observable<Long> cachedCount;

    /**
     * Default constructor.
     *
     * @param repository   The persistent journey store.
     * @param executor     The operation executor.
     * @param journeyStore The source of journey table changes.
     */
    public JourneyRepositoryImpl2(final SensingDataStore repository,
                                  final ActionScheduler executor,
                                  final LongValueSource journeyStore) {
        this.repository = repository;
        this.executor = executor;
        this.journeyStore = journeyStore;
    }

    @Override
    public final Completable storeJourney(VibeJourney journey) {
        // Saves with the journey's own confidence by passing it as a one-element array.
        return updateJourneyConfidence(journey.getConfidence(), journey);
    }

    @Override
    public final Completable updateJourneyConfidence(final Confidence confidence,
                                                final VibeJourney... journeys) {
        // The write is deferred to the executor as task 19, so nothing reaches the store until the
        // returned Completable is subscribed.
        return executor.schedule(
                new ContextCallSupplier(this, journeys, confidence, 19));
    }

    @Override
    public final Completable updateIntentConfidence(final Confidence confidence,
                                               final VibeJourneyIntent... intents) {
        // Same path as journeys, but as task 21 with the intents array.
        return executor.schedule(
                new ContextCallSupplier(this, intents, confidence, 21));
    }

    @Override
    public final Completable saveJourney(final VibeJourney journey) {
        // The store's existence answer is passed to an ActionDispatcher, so the write decision is
        // made only after the store has replied.
        return repository.existsFor(journey.getId())
                .flatMapCompletable(new ActionDispatcher(25, this, journey));
    }

    @Override
    public final Maybe<VibeJourney> observeJourney(final String journeyId) {
        final Maybe<JourneyBuilder> records = repository.findLatest(journeyId);
        // An empty Maybe from the store stays empty through map, so an unknown id completes
        // without a value.
        return records.map(new DispatchingFunction(24));
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Completable saveJourneyLegacy(final VibeJourney journey,
                                          final String bookmarkId) {
        // Same existence check as saveJourney; the extra bookmark id is passed along with the
        // journey to DispatchCallback.
        return repository.existsFor(journey.getId())
                .flatMapCompletable(new DispatchCallback(this, journey, bookmarkId, 20));
    }

    @Override
    public final Observable<Long> observeJourneyCount() {
        // Uses the same monitor as disposeAll, so creating and resetting cachedCount cannot
        // interleave.
        synchronized (JourneyRepositoryImpl2.this) {
            if (null == cachedCount) {
                final var source = Observable.create(new SubscribeDispatcher(this, 6));
                // publish().refCount() lets all callers share one upstream subscription; it is
                // disposed when the last subscriber leaves, and a later subscriber subscribes to
                // the source again.
                cachedCount = source.publish().refCount();
            }
            return cachedCount;
        }
    }

    @Override
    public final Single<Set<String>> getTagsForJourney(final String journeyId) {
        final Single<List<String>> ids = repository.loadIdsFor(journeyId);
        // The id list from the store is converted into the Set the API returns.
        return ids.map(new DispatchingFunction(25));
    }

    @Override
    public final Completable saveIntent(final VibeJourneyIntent intent) {
        return updateIntentConfidence(intent.getConfidence(), intent);
    }

    @Override
    public final Completable saveIntentForDay(final VibeJourneyIntent intent,
                                         final LocalDate day) {
        // Unlike saveIntent, this goes straight to the store with the intent id and a true flag;
        // it bypasses the executor and writes no legs.
        return repository.markDay(intent.getId(), true, day);
    }

    @Override
    public final Maybe<VibeJourneyIntent> observeIntent(final String intentId) {
        final Maybe<SelectionHolder> records = repository.findByKey(intentId);
        // An empty Maybe stays empty, so a missing intent produces no value.
        return records.map(new JourneyRepositoryFunction(this, 2));
    }

    @Override
    public final Single<List<VibeJourney>> getJourneys() {
        // Each stored record is emitted separately, mapped to a journey and collected; no records
        // gives an empty list, not an error.
        final var records = repository.loadAll().flatMapObservable(new DispatchingFunction(22));
        return records.map(new DispatchingFunction(23)).toList();
    }

    @Override
    public final Single<List<VibeJourney>> getJourneysBetween(final long fromEpoch,
                                                               final long toEpoch) {
        // Same flow as getJourneys, limited to the given epoch range.
        final var records = repository.loadBetween(fromEpoch, toEpoch).flatMapObservable(new DispatchingFunction(26));
        return records.map(new DispatchingFunction(27)).toList();
    }

    @Override
    public final Single<Set<String>> getJourneyIdsBetween(final Instant start,
                                                           final Instant end) {
        final Single<List<String>> ids = repository.loadIdsBetween(start, end);
        // Converts the id list to a Set, as in getTagsForJourney.
        return ids.map(new DispatchingFunction(21));
    }

    @Override
    public final Single<List<VibeJourneyIntent>> getIntentsForDay(final LocalDate day) {
        final var records = repository.loadForDay(day).flatMapObservable(new DispatchingFunction(20));
        // Each record for the day becomes one intent; a day with none gives an empty list.
        return records.map(new JourneyRepositoryFunction(this, 1)).toList();
    }

    @Override
    public final Single<List<VibeJourney>> getJourneysByIds(final List<String> ids) {
        final Single<List<JourneyBuilder>> records = repository.loadByIds(ids);
        // The whole list of records is converted in a single map call, not record by record.
        return records.map(new JourneyRepositoryFunction(this, 0));
    }

    @Override
    public final Single<List<VibeJourneyIntent>> getIntentsByIds(final List<String> ids) {
        final var idSource = Observable.fromIterable(ids);
        // Each id is looked up separately; ids with no match are dropped, and with delayErrors
        // false the first failed lookup ends the whole result. flatMap merges the lookups, so
        // results may arrive in completion order rather than id order.
        final var records = idSource.flatMapMaybe(new DispatchingMapper(repository, 2), false);
        return records.map(new JourneyRepositoryFunction(this, 3)).toList();
    }

    /**
     * CompositeDisposable.clear disposes every held subscription but leaves the container usable.
     * Resetting cachedCount under the same lock makes the next observeJourneyCount call build a
     * fresh shared stream.
     */
    private void disposeAll(final CompositeDisposable subscriptions) {
        synchronized (JourneyRepositoryImpl2.this) {
            subscriptions.clear();
            cachedCount = null;
        }
    }

    private Completable replaceLegs(final String journeyId,
                               final List<VibeLeg> legs) {
        // The leg records are built only when the Single is subscribed, and are then written by
        // DispatchingMapper 0.
        final var legRecords = Single.create(new JourneyLegsOnSubscribe(legs, journeyId, 0));
        return legRecords.flatMapCompletable(new DispatchingMapper(repository, 0));
    }

    private Completable replaceLegIntents(final String intentId,
                                     final List<VibeLegIntent> legs) {
        // Same as replaceLegs, but builds JourneySegments and writes them with DispatchingMapper
        // 1.
        final var legRecords = Single.create(new JourneyLegsOnSubscribe(legs, intentId, 1));
        return legRecords.flatMapCompletable(new DispatchingMapper(repository, 1));
    }

    private CompletableSource saveJourneyBatch(final VibeJourney[] journeys,
                                    final Confidence confidence) {
        // Each journey becomes its own Completable. The merged result completes after all of them
        // complete, fails on the first error, and completes at once for an empty array.
        return Observable.fromArray(journeys)
                .flatMapCompletable(new ConfidenceMapFunction(this, confidence, 0));
    }

    CompletableSource saveJourneyWithConfidence(final Confidence confidence,
                                             final VibeJourney journey) {
        // andThen subscribes to replaceLegs only after the insert completes, so a failed insert
        // means the legs are never written.
        return repository.insertEvents(new JourneyRecord(confidence, journey))
                .andThen(replaceLegs(journey.getId(), journey.getLegs()));
    }

    private CompletableSource saveIntentBatch(final VibeJourneyIntent[] intents,
                                   final Confidence confidence) {
        return Observable.fromArray(intents)
                .flatMapCompletable(new ConfidenceMapFunction(this, confidence, 1));
    }

    CompletableSource saveIntentWithConfidence(final Confidence confidence,
                                            final VibeJourneyIntent intent) {
        // The confidence argument is stored instead of the intent's own value, with a false flag
        // and a null field. The legs are replaced only after this insert completes.
        return repository.insertSamples(new VibeDefinition(
                        intent.getId(),
                        intent.getSourceId(),
                        intent.getSourceName(),
                        intent.getDeparturePoi(),
                        intent.getDepartureScheduling(),
                        intent.getViaPois(),
                        intent.getArrivalPoi(),
                        intent.getArrivalScheduling(),
                        intent.getRepeating(),
                        confidence,
                        false,
                        null,
                        intent.getAttributes()
                ))
                .andThen(replaceLegIntents(intent.getId(), intent.getLegs()));
    }

    private CompletableSource saveJourneyWithLegs(final JourneyRecord journeyRecord,
                                       final VibeJourney journey) {
        // Same order as saveJourneyWithConfidence, but stores a record the caller has already
        // built, such as the bookmarked one from bookmarkIfAbsent.
        return repository.insertEvents(journeyRecord)
                .andThen(replaceLegs(journey.getId(), journey.getLegs()));

    }

    List<VibeJourney> toJourneys(final List<JourneyBuilder> records) {
        // The raw List cast is needed because MappingFunction is untyped.
        return (List) records.stream().map(new MappingFunction(16))
                .collect(Collectors.toList());
    }

    /**
     * Rebuilds an intent from its stored definition and leg segments: the definition's title
     * becomes the id, subtitle and description become the source, and extras become the
     * attributes.
     */
    VibeJourneyIntent buildJourneyIntent(final SelectionHolder record) {
        final VibeDefinition definition = record.getSelected();
        return new VibeJourneyIntent.Builder()
                .withId(definition.getTitle())
                .withSource(definition.getSubtitle(), definition.getDescription())
                .departingFrom(definition.getStartPoi(), definition.getStartScheduling())
                .travelingVia(definition.getPois())
                .arrivingTo(definition.getEndPoi(), definition.getEndScheduling())
                .withIntendedTravelLegs(sortLegs(record.getItems()))
                .withRepetition(definition.getRepeating())
                .withAttributes(definition.getExtras())
                .withConfidence(definition.getConfidence())
                .build();
    }

    private static List<VibeLegIntent> sortLegs(final List<JourneySegment> legs) {
        // A null or empty leg list yields an immutable empty list, so callers never receive null.
        if (null == legs || legs.isEmpty()) {
            return Collections.emptyList();
        }
        // Legs are sorted ascending by the int key that IntKeyExtractor(2) takes from each
        // segment, then converted one by one.
        return (List) legs.stream()
                        .sorted(Comparator.comparingInt(new IntKeyExtractor(2))).map(new MappingFunction(17))
                .collect(Collectors.toList());
    }

    /**
     * Only non-null fields are copied. A scheduling value is set only together with a non-null
     * origin or destination, so a scheduling value without its point is dropped.
     */
    private static VibeLegIntent toLegIntent(final JourneySegment segment) {
        final VibeLegIntent.Builder builder = new VibeLegIntent.Builder();
        if (null != segment.getModeOfTransport()) {
            builder.withModeOfTransport(segment.getModeOfTransport());
        }
        if (null != segment.getOrigin()) {
            builder.departingFrom(segment.getOrigin(), segment.getOriginScheduling());
        }
        if (null != segment.getDestination()) {
            builder.arrivingTo(segment.getDestination(), segment.getDestinationScheduling());
        }
        if (null != segment.getTransitDetails()) {
            builder.withTransitDetails(segment.getTransitDetails());
        }
        if (null != segment.getConfidence()) {
            builder.withConfidence(segment.getConfidence());
        }
        if (null != segment.getProviderData()) {
            builder.withCustomAttributes(segment.getProviderData());
        }
        return builder.build();
    }

    /**
     * Numbers the legs from 0 in list order, e.g. legs A, B, C get indexes 0, 1, 2. The full list
     * is emitted once. The subscriber must be a Completable, otherwise the cast throws
     * ClassCastException.
     */
    private static void attachLegs(final List<VibeLeg> legs,
                                   final String journeyId,
                                   final SingleEmitter subscriber) {
        final ArrayList<LegRecord> outcome = new ArrayList<>();
        int index = 0;
        for (final VibeLeg leg : legs) {
            outcome.add(new LegRecord(leg, journeyId, index++));
        }
        subscriber.onSuccess(outcome);
    }

    /**
     * Same scheme as attachLegs, but builds JourneySegments with the index as the last argument:
     * three legs get 0, 1 and 2. An empty list emits an empty result, and onSuccess is called once
     * with the whole list.
     */
    private static void attachLegIntents(final List<VibeLegIntent> legs,
                                         final String intentId,
                                         final SingleEmitter subscriber) {
        final ArrayList<JourneySegment> outcome = new ArrayList<>();
        int index = 0;
        for (final VibeLegIntent leg : legs) {
            outcome.add(new JourneySegment(
                    intentId,
                    leg.getTransitMode(),
                    leg.getDeparturePoi(),
                    leg.getDepartureScheduling(),
                    leg.getArrivalPoi(),
                    leg.getArrivalScheduling(),
                    leg.getTransitDetails(),
                    leg.getAttributes(),
                    leg.getConfidence(),
                    index++
            ));
        }
        subscriber.onSuccess(outcome);
    }

    /**
     * Forwards changes of the journey tables to the emitter and releases the
     * subscriptions together with the emitter.
     */
    private void subscribeToJourneys(final ObservableEmitter observer) {
        final CompositeDisposable subscriptions = new CompositeDisposable();
        // Subscribing on the io scheduler keeps the store's change query off the subscriber's
        // thread.
        final Observable tableChanges = journeyStore
                .getLongValues("journey", "journey_leg")
                .subscribeOn(Schedulers.io());
        // ObserverForwarder 6 handles emitted values and ObserverForwarder 7 handles errors, both
        // for the same emitter.
        subscriptions.add(tableChanges.subscribe(
                new ObserverForwarder(observer, 6),
                new ObserverForwarder(observer, 7)
        ));
        final Disposable subscriptionsDisposable = Disposable.fromAction(new ConsumerRunnable(17, this, subscriptions));
        // The emitter's disposable runs when the downstream disposes, e.g. when refCount loses its
        // last subscriber; it then runs a ConsumerRunnable with these subscriptions and this
        // repository.
        observer.setDisposable(subscriptionsDisposable);
    }

    /**
     * This and the following static methods let other classes call the private helpers; each one
     * only forwards its arguments.
     */
    public static CompletableSource callSaveIntentBatch(JourneyRepositoryImpl2 repository,
                                             VibeJourneyIntent[] intents,
                                             Confidence confidence) {
        return repository.saveIntentBatch(intents, confidence);
    }

    public static void callDisposeAll(JourneyRepositoryImpl2 repository, CompositeDisposable subscriptions) {
        repository.disposeAll(subscriptions);
    }

    public static VibeLegIntent callToLegIntent(JourneySegment segment) {
        return toLegIntent(segment);
    }

    public static CompletableSource callSaveIfNew(JourneyRepositoryImpl2 repository,
                                       VibeJourney journey,
                                       Boolean journeyExists) {
        return repository.saveIfNew(journey, journeyExists);
    }

    public static CompletableSource callSaveJourneyWithConfidence(JourneyRepositoryImpl2 repository,
                                                       Confidence confidence,
                                                       VibeJourney journey) {
        return repository.saveJourneyWithConfidence(confidence, journey);
    }

    /**
     * The raw List is iterated as VibeLegIntent, so any other element type throws
     * ClassCastException inside the loop.
     */
    public static void callAttachLegIntents(List legs, String intentId, SingleEmitter subscriber) {
        attachLegIntents(legs, intentId, subscriber);
    }

    public static void callSubscribeToJourneys(JourneyRepositoryImpl2 repository, ObservableEmitter observer) {
        repository.subscribeToJourneys(observer);
    }

    public static CompletableSource callBookmarkIfAbsent(JourneyRepositoryImpl2 repository,
                                              VibeJourney journey,
                                              String bookmarkId,
                                              Boolean journeyExists) {
        return repository.bookmarkIfAbsent(journey, bookmarkId, journeyExists);
    }

    public static VibeJourneyIntent callBuildJourneyIntent(JourneyRepositoryImpl2 repository,
                                                           SelectionHolder record) {
        return repository.buildJourneyIntent(record);
    }

    public static CompletableSource callSaveJourneyWithLegs(JourneyRepositoryImpl2 repository,
                                                 JourneyRecord journeyRecord,
                                                 VibeJourney journey) {
        return repository.saveJourneyWithLegs(journeyRecord, journey);
    }

    public static CompletableSource callSaveJourneyBatch(JourneyRepositoryImpl2 repository,
                                              VibeJourney[] journeys,
                                              Confidence confidence) {
        return repository.saveJourneyBatch(journeys, confidence);
    }

    public static List callToJourneys(JourneyRepositoryImpl2 repository, List records) {
        return repository.toJourneys(records);
    }

    public static CompletableSource callSaveIntentWithConfidence(JourneyRepositoryImpl2 repository,
                                                      Confidence confidence,
                                                      VibeJourneyIntent intent) {
        return repository.saveIntentWithConfidence(confidence, intent);
    }

    /**
     * The raw List is iterated as VibeLeg, so any other element type throws ClassCastException
     * inside the loop.
     */
    public static void callAttachLegs(List legs, String journeyId, SingleEmitter subscriber) {
        attachLegs(legs, journeyId, subscriber);
    }
}
