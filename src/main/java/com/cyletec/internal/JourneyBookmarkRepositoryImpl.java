/*
 * Keeps journey bookmarks, and the deprecated intent bookmarks, in step between a remote bookmark
 * API, a local store held in dao and a journey/intent API, and returns RxJava types built lazily
 * from chains of small callback objects. Most reads first run a refresh step, which syncs pending
 * rows, reads a stored expiry and refetches from the server when that expiry has passed; only then
 * do they query the local store. Deletions call the server first and treat a 404 as success before
 * local rows are touched. Two change streams are built once in the constructor from a
 * LongValueSource, shared between subscribers, and debounced for observers. The public static
 * access methods forward to private members so that other classes can reach them.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Response;
import com.cyletec.model.domain.bookmark.Origin;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;

import java.net.HttpURLConnection;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import retrofit2.HttpException;

/**
 * Every public method returns a cold Rx source, so no network or store call happens until it is
 * subscribed. Several interface methods are thin aliases that forward to another public method in
 * this class.
 */
public class JourneyBookmarkRepositoryImpl implements VibeJourneyBookmarkRepository {
    private final JourneyBookmarkApi api;
    private final PlaceRepository dao;
    private final VibeJourneyApi journeyApi;
    private final ActionScheduler scheduler;
    /**
     * Built once in the constructor with publish().refCount(), so all subscribers share one
     * upstream subscription to the change source. That subscription is disposed when the last
     * subscriber leaves and set up again on the next subscribe.
     */
    private final Flowable<Long> journeyBookmarkChanges;
    private final Flowable<Long> intentBookmarkChanges;

    /**
     * Static bridge that forwards its arguments unchanged to the private member of the same
     * purpose. Like the other access methods, it adds no logic of its own.
     */
    public static CompletableSource accessDeleteRemotely(JourneyBookmarkRepositoryImpl repository, JourneyBookmarkEntity bookmark) {
        return repository.deleteRemotely(bookmark);
    }

    public static MaybeSource accessLoadIntent(JourneyBookmarkRepositoryImpl repository, BookmarkDraft entity) {
        return repository.loadIntent(entity);
    }

    public static CompletableSource accessDeleteLocalJourneyBookmark(JourneyBookmarkRepositoryImpl repository, String id) {
        return repository.deleteLocalJourneyBookmark(id);
    }

    public static CompletableSource accessScheduleResponseProcessing(JourneyBookmarkRepositoryImpl repository, Response response) {
        return repository.scheduleResponseProcessing(response);
    }

    public static VibeJourneyBookmark accessMapStoredBookmark(JourneyBookmarkRepositoryImpl repository, PairHolder stored) {
        return repository.mapStoredBookmark(stored);
    }

    public static CompletableSource accessDeferIntentBookmarkTask(JourneyBookmarkRepositoryImpl repository, BookmarkDraft entity) {
        return repository.deferIntentBookmarkTask(entity);
    }

    public static CompletableSource accessReplaceIntentBookmarks(JourneyBookmarkRepositoryImpl repository, Collection intents, Origin origin) {
        return repository.replaceIntentBookmarks(intents, origin);
    }

    /**
     * Static bridge to the private change-subscription helper. It needs no repository instance
     * because the helper is static.
     */
    public static void accessSubscribeJourneyBookmarkChanges(LongValueSource changeSource, FlowableEmitter emitter) {
        subscribeJourneyBookmarkChanges(changeSource, emitter);
    }

    public static SingleSource accessFilterByIds(JourneyBookmarkRepositoryImpl repository, List bookmarks, Set ids) {
        return repository.filterByIds(bookmarks, ids);
    }

    public static MaybeSource accessResolveJourneyBookmark(JourneyBookmarkRepositoryImpl repository, JourneyBookmarkEntity bookmark) {
        return repository.resolveJourneyBookmark(bookmark);
    }

    /**
     * Builds the domain bookmark from the journey plus the entity's id and creation timestamp; the
     * entity's other fields are not carried over.
     */
    private VibeJourneyBookmark toBookmark(JourneyBookmarkEntity bookmark, VibeJourney journey) {
        return new VibeJourneyBookmark.Builder(journey).withId(bookmark.getId()).createdAt(bookmark.getCreatedTimestamp()).build();
    }

    private VibeJourneyBookmark mapToBookmark(JourneyBookmarkEntity bookmark, VibeJourney journey) {
        return toBookmark(bookmark, journey);
    }

    /**
     * Takes the entity from the pair's primary slot and rebuilds the journey from the secondary
     * slot through JourneyBuilder. convertStoredBookmark and mapStoredBookmark compute the same
     * thing.
     */
    private VibeJourneyBookmark fromStoredBookmark(PairHolder stored) {
        return toBookmark(stored.getPrimary(), JourneyBuilder.build(stored.getSecondary()));
    }

    /**
     * Uses only the bookmark's id, so a remote delete of an entity behaves the same as a delete by
     * id.
     */
    private CompletableSource deleteRemotely(JourneyBookmarkEntity bookmark) {
        return deleteRemoteJourneyBookmark(bookmark.getId());
    }

    @Deprecated(forRemoval = true)
    private Completable fetchIntentBookmarks() {
        // The response is mapped to its items and flattened to one emission per item, and each
        // item then goes through a store step. flatMapCompletable subscribes to these steps
        // concurrently and fails as soon as any one of them fails.
        Single<JourneyIntentBookmarks> response = api.getIntents();
        BookmarkResultMapper toItems = new BookmarkResultMapper(12);
        var items = response.map(toItems);
        BookmarkResultMapper toList = new BookmarkResultMapper(13);
        var flattened = items.flattenAsObservable(toList);
        RepositoryFunction store = new RepositoryFunction(this, 1);
        return flattened.flatMapCompletable(store);
    }

    private Completable syncPendingJourneyBookmarks() {
        // The whole sync ends with onErrorComplete, so a failed read or a failed per-row step is
        // dropped. That lets refreshJourneyBookmarksIfExpired go on to its expiry check.
        Single<List<JourneyBookmarkEntity>> pending = dao.listDetails();
        RepositoryFunction sync = new RepositoryFunction(this, 8);
        return pending.flatMapCompletable(sync).onErrorComplete();
    }

    private Completable refreshJourneyBookmarksIfExpired() {
        // Pending rows are synced before the stored expiry is read. If no value is stored, 0 is
        // used instead, and 0 is never later than the current time.
        var expiry = syncPendingJourneyBookmarks().andThen(dao.observeIds()).switchIfEmpty(Single.just(0L));
        RepositoryFunction refresh = new RepositoryFunction(this, 5);
        return expiry.flatMapCompletable(refresh);
    }

    @Deprecated(forRemoval = true)
    private Completable syncPendingIntentBookmarks() {
        Single<List<BookmarkDraft>> pending = dao.listAllSummaries();
        RepositoryFunction sync = new RepositoryFunction(this, 17);
        return pending.flatMapCompletable(sync).onErrorComplete();
    }

    @Deprecated(forRemoval = true)
    private Completable refreshIntentBookmarksIfNeeded() {
        // The check looks for the key "journey_intent_bookmarks"; refreshIntentBookmarks writes
        // that same key with the current time after a successful fetch.
        return dao.existsByKey("journey_intent_bookmarks").flatMapCompletable(new RepositoryFunction(this, 10));
    }

    @Override
    public final Completable refreshJourneyBookmarks() {
        // Fetches unconditionally, with no expiry check; refreshIfExpired calls this when the
        // stored expiry has passed.
        return api.getBookmarks().flatMapCompletable(new RepositoryFunction(this, 18));
    }

    private VibeJourneyBookmark convertStoredBookmark(PairHolder stored) {
        return toBookmark(stored.getPrimary(), JourneyBuilder.build(stored.getSecondary()));
    }

    private VibeJourneyBookmark mapStoredBookmark(PairHolder stored) {
        return toBookmark(stored.getPrimary(), JourneyBuilder.build(stored.getSecondary()));
    }

    private CompletableSource storeIntentBookmark(VibeJourneyIntentBookmark bookmark) {
        // The intent is saved first, and the draft row is inserted only after that save completes.
        // If the save fails, no row is written.
        return journeyApi.saveIntent(bookmark.getIntent())
                .andThen(dao.insertDrafts(new BookmarkDraft[]{new BookmarkDraft(bookmark.getId(), bookmark.getIntent().getId(), bookmark.getOrigin())}));
    }

    private Completable deleteRemoteJourneyBookmark(String id) {
        // Errors from the remote delete go to the fallback with the id. The completion step runs
        // only when the call succeeds or the fallback supplies a value, and it receives both the
        // id and that result.
        Single<SuccessResponse> result = api.removeBookmark(id);
        NotFoundFallback fallback = new NotFoundFallback(id, 1);
        var recovered = result.onErrorResumeNext(fallback);
        IndexedStringFunction onDeleted = new IndexedStringFunction(this, id, 2);
        return recovered.flatMapCompletable(onDeleted);
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Maybe<VibeJourneyIntentBookmark> getIntentBookmark(String id) {
        // The refresh step must finish before the draft is looked up. An error from it fails the
        // lookup.
        var stored = refreshIntentBookmarksIfNeeded().andThen(dao.findDraftById(id));
        RepositoryFunction onSuccess = new RepositoryFunction(this, 16);
        RepositoryFunction onError = new RepositoryFunction(this, 3);
        // In this two-argument form of Maybe.flatMap, the second function gets the original draft
        // together with the value from the first function's source and builds the result. If that
        // inner source is empty, the whole Maybe is empty.
        return stored.flatMap(onSuccess, onError);
    }

    @Deprecated(forRemoval = true)
    private VibeJourneyIntentBookmark toIntentBookmark(BookmarkDraft entity, VibeJourneyIntent intent) {
        // The bookmark's id comes from the entity's destination address and its origin from the
        // entity's bookmark origin. The intent is the one that was loaded separately.
        return new VibeJourneyIntentBookmark(entity.getDestinationAddress(), entity.getBookmarkOrigin(), intent);
    }

    private CompletableSource syncJourneyBookmarkEntities(List bookmarks) {
        // One step is run for each element of the list, merged. An empty list completes at once.
        var items = Observable.fromIterable(bookmarks);
        RepositoryFunction sync = new RepositoryFunction(this, 2);
        return items.flatMapCompletable(sync);
    }

    private MaybeSource loadIntent(BookmarkDraft entity) {
        return journeyApi.observeIntent(entity.getDestinationName());
    }

    private CompletableSource deleteLocalJourneyBookmark(String id) {
        return dao.deleteByName(id);
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Completable removeIntentBookmark(String id) {
        // The stored count is filtered before anything is deleted. If the filter rejects it, the
        // Maybe is empty and flatMapCompletable completes without any remote or local delete.
        return dao.countByKey(id).filter(new com.cyletec.context.monitoring.intent.journey.JourneyDispatcher(5)).flatMapCompletable(new IndexedStringFunction(this, id, 1));
    }

    // Keeps the previous value while the new one is still within the given window
    private static Long throttleValue(long window, Long previous, Long current) {
        // Worked example: with window 1000, previous 5000 and current 5400, the difference is 400,
        // so 5000 is kept. With current 6000 the difference is 1000, which is not below the
        // window, so 6000 is returned. A null argument throws when it is unboxed.
        if (current - previous < window) {
            return previous;
        }
        return current;
    }

    private CompletableSource storeIntentBookmarkWithConfidence(VibeJourneyIntentBookmark bookmark) {
        // The intent's own confidence is passed together with a one-element array that holds the
        // intent. The draft row is then inserted only after that update completes.
        return journeyApi.updateIntentConfidence(bookmark.getIntent().getConfidence(), new VibeJourneyIntent[]{bookmark.getIntent()})
                .andThen(dao.insertDrafts(new BookmarkDraft[]{new BookmarkDraft(bookmark.getId(), bookmark.getIntent().getId(), bookmark.getOrigin())}));
    }

    @Override
    public final Maybe<VibeJourneyBookmark> getJourneyBookmark(String id) {
        // The refresh runs to completion before the stored pair is read. Only the sync part of the
        // refresh swallows errors, so a failed server refresh fails this Maybe.
        Completable refresh = refreshJourneyBookmarksIfExpired();
        Maybe<PairHolder> stored = dao.findPairByName(id);
        RepositoryFunction toBookmark = new RepositoryFunction(this, 15);
        return refresh.andThen(stored.map(toBookmark));
    }

    @Override
    public final Observable<Long> observeJourneyBookmarkChanges() {
        // Bursts of change values are collapsed: a value is emitted only after 500 ms pass with no
        // newer value.
        var throttled = journeyBookmarkChanges.debounce(500L, TimeUnit.MILLISECONDS);
        return Observable.fromPublisher(throttled);
    }

    private CompletableSource scheduleResponseProcessing(Response response) {
        // Processing of the response goes through the scheduler rather than running inline in the
        // chain.
        return scheduler.schedule(new com.cyletec.context.monitoring.intent.journey.DispatchSupplier(16, this, response));
    }

    private CompletableSource deferJourneyBookmarkTask(JourneyBookmarkEntity bookmark) {
        // Completable.defer calls the supplier again on each subscription, so every subscribe,
        // including any retry, builds a fresh task for the bookmark.
        return Completable.defer(new com.cyletec.context.monitoring.intent.journey.DispatchSupplier(20, this, bookmark));
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Completable dismissIntentBookmark(VibeJourneyIntentBookmark bookmark, LocalDate date) {
        // The flag is set to true for the given date and bookmark id, and the store call is
        // subscribed on the IO scheduler.
        return dao.setFlagForDate(true, date, bookmark.getId()).subscribeOn(Schedulers.io());
    }

    private CompletableSource onIntentBookmarkDeleted(String id, SuccessResponse result) {
        // The server result is not used; only the local row with the given key is deleted.
        return dao.deleteByKey(id);
    }

    private MaybeSource resolveJourneyBookmark(JourneyBookmarkEntity bookmark) {
        var source = Maybe.just(bookmark);
        RepositoryFunction onSuccess = new RepositoryFunction(this, 3);
        RepositoryFunction onError = new RepositoryFunction(this, 1);
        // The same two-argument Maybe.flatMap pattern as getIntentBookmark. The result is empty
        // when the inner source for the bookmark is empty.
        return source.flatMap(onSuccess, onError);
    }

    private CompletableSource deleteIntentBookmarkRemotely(BookmarkDraft entity) {
        // The entity's destination address serves as the remote id.
        return deleteRemoteIntentBookmark(entity.getDestinationAddress());
    }

    @Deprecated(forRemoval = true)
    private Completable deleteRemoteIntentBookmark(String id) {
        // Same pattern as deleteRemoteJourneyBookmark, but with the intent endpoint and different
        // indices for the fallback and completion callbacks.
        Single<SuccessResponse> result = api.removeIntent(id);
        NotFoundFallback fallback = new NotFoundFallback(id, 0);
        var recovered = result.onErrorResumeNext(fallback);
        IndexedStringFunction onDeleted = new IndexedStringFunction(this, id, 0);
        return recovered.flatMapCompletable(onDeleted);
    }

    private CompletableSource deleteIntentBookmarkIfMarked(String id, Integer count) {
        // Any error from the remote delete or the follow-up step is first passed to the doOnError
        // callback and then swallowed by onErrorComplete. The caller therefore always sees
        // completion. The count argument is not used.
        return deleteRemoteIntentBookmark(id).andThen(Completable.defer(new TargetSupplier(this, 1))).doOnError(new com.cyletec.context.monitoring.intent.journey.JourneyDispatcher(13)).onErrorComplete();
    }

    private MaybeSource resolvePendingIntentBookmark(BookmarkDraft entity) {
        var source = Maybe.just(entity);
        PairFunction onSuccess = new PairFunction(this, entity, 0);
        RepositoryFunction onError = new RepositoryFunction(this, 0);
        // The first function here is a PairFunction that also holds the entity, while the second
        // still receives the entity and the inner value.
        return source.flatMap(onSuccess, onError);
    }

    @Override
    public final Completable removeJourneyBookmark(String id) {
        // Same guarded delete as removeIntentBookmark, but for journey bookmarks: when the
        // filtered count is rejected, nothing happens and the Completable completes.
        return dao.countByName(id).filter(new com.cyletec.context.monitoring.intent.journey.JourneyDispatcher(6)).flatMapCompletable(new IndexedStringFunction(this, id, 3));
    }

    private CompletableSource replaceIntentBookmarks(Collection intents, Origin origin) {
        // Bookmarks for intents not given are marked deleted before the stored bookmarks are read.
        // The rows passed on to storeIntents therefore reflect the state after that marking.
        Completable deleted = dao.saveAll((List) intents.stream().map(new com.cyletec.context.monitoring.intent.NetworkMonitor(20))
                .collect(Collectors.toList()));
        // The Single is created here but subscribed only after the marking completes; if saveAll
        // fails, nothing is read or stored.
        Single<List<BookmarkDraft>> stored = dao.listAll();
        binding.BoundCallback store = new binding.BoundCallback(this, intents, origin, 8);
        return deleted.andThen(stored.flatMapCompletable(store));
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Completable updateIntentBookmark(String bookmarkId, String otherId) {
        // The draft is looked up by both ids. If no draft is found, the Maybe is empty and the
        // update completes without doing anything.
        return dao.findDraft(bookmarkId, otherId).flatMapCompletable(new RepositoryFunction(this, 14));
    }

    @Override
    public final Observable<Long> observeBookmarkChanges() {
        // The window is one second, 1000 ms, and is handed to the scan reducer together with a
        // seed of 0.
        long windowMillis = TimeUnit.SECONDS.toMillis(1L);
        Observable<Long> journeyChanges = observeJourneyBookmarkChanges();
        var throttled = intentBookmarkChanges.debounce(500L, TimeUnit.MILLISECONDS);
        var intentChanges = Observable.fromPublisher(throttled);
        Objects.requireNonNull(journeyChanges, "source1 is null");
        // Each source is already debounced by 500 ms on its own; the merge interleaves their
        // values in arrival order.
        Observable merged = Observable.merge(journeyChanges, intentChanges);
        LastUploadMapper reducer = new LastUploadMapper(0, windowMillis);
        // scan emits each running accumulated value, and distinctUntilChanged drops a value that
        // equals the one emitted just before it, so observers only see changes of the accumulated
        // value.
        return merged.scan(reducer).distinctUntilChanged();
    }

    private CompletableSource deferIntentBookmarkTask(BookmarkDraft entity) {
        return Completable.defer(new com.cyletec.context.monitoring.intent.journey.DispatchSupplier(18, this, entity));
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Completable addIntentBookmarks(Collection<VibeJourneyIntent> intents, Origin origin) {
        // The scheduled work for the new intents must complete before pending intent bookmarks are
        // synced; if it fails, the sync is skipped.
        return scheduler.schedule(new com.cyletec.context.repo.impl.ContextCallSupplier(this, intents, origin, 8)).andThen(syncPendingIntentBookmarks());
    }

    private CompletableSource removeIntentBookmarkEntity(BookmarkDraft entity) {
        return removeIntentBookmark(entity.getDestinationAddress());
    }

    private CompletableSource storeNewJourneyBookmark(TimestampedJourneyIntent request) {
        // A newly created bookmark row always gets false in its last field, while
        // storeJourneyBookmark sets that field from a set of ids. The journey is saved before the
        // row is inserted.
        return journeyApi.saveJourney(request.getIntent()).andThen(dao.insertBookmarks(new JourneyBookmarkEntity[]{new JourneyBookmarkEntity(request.getId(), request.getIntent().getId(), request.getCreatedTimestamp(), false)}));
    }

    private CompletableSource processJourneyBookmarksResponse(Response response) {
        // The header lookup can return null, for example when the server sends no cache-control.
        String cacheControl = response.headers().get("cache-control");
        long expiresAt;
        if (cacheControl != null) {
            // The parsed max-age is added as is to the current time in milliseconds.
            long maxAge = CacheControl.parseCacheControl(cacheControl).getMaxAge();
            expiresAt = System.currentTimeMillis() + maxAge;
        } else {
            // Without the header the expiry is 0, which refreshIfExpired treats as already passed.
            expiresAt = 0L;
        }
        com.cyletec.data.repo.campaign.impl.IndexedCallable body = new com.cyletec.data.repo.campaign.impl.IndexedCallable(response, 2);
        // A callable that yields nothing becomes an IllegalStateException, so a response without a
        // body fails the chain rather than completing empty.
        var bodyOrError = Maybe.fromCallable(body).switchIfEmpty(Single.error(new IllegalStateException("Unexpected, missing response body")));
        BookmarkResultMapper toItems = new BookmarkResultMapper(16);
        var items = bodyOrError.map(toItems);
        RepositoryFunction store = new RepositoryFunction(this, 4);
        // The store call with expiresAt runs only after every item has been stored; if storing
        // fails, it is skipped.
        return items.flatMapCompletable(store).andThen(dao.deleteById(expiresAt));
    }

    private CompletableSource syncIntentBookmarkEntities(List bookmarks) {
        var items = Observable.fromIterable(bookmarks);
        // Same per-element merge as syncJourneyBookmarkEntities, but using the intent step.
        RepositoryFunction sync = new RepositoryFunction(this, 11);
        return items.flatMapCompletable(sync);
    }

    private MaybeSource loadJourney(JourneyBookmarkEntity bookmark) {
        // The lookup uses the bookmark's journey id, not its own id.
        return journeyApi.observeJourney(bookmark.getJourneyId());
    }

    private MaybeSource resolveIntentBookmark(BookmarkDraft entity) {
        var source = Maybe.just(entity);
        PairFunction onSuccess = new PairFunction(this, entity, 1);
        RepositoryFunction onError = new RepositoryFunction(this, 2);
        return source.flatMap(onSuccess, onError);
    }

    private MaybeSource loadIntentForUpdate(BookmarkDraft entity, BookmarkDraft other) {
        // The second draft is not used; the intent is looked up by the first draft's destination
        // name. loadIntentForMerge does the same.
        return journeyApi.observeIntent(entity.getDestinationName());
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Single<List<VibeJourneyIntentBookmark>> getIntentBookmarks() {
        // subscribeOn applies to the whole refresh-then-list chain, so both run on the IO
        // scheduler.
        var stored = refreshIntentBookmarksIfNeeded().andThen(dao.listAll()).subscribeOn(Schedulers.io());
        BookmarkResultMapper toItems = new BookmarkResultMapper(20);
        var flattened = stored.flattenAsObservable(toItems);
        RepositoryFunction toBookmark = new RepositoryFunction(this, 13);
        // flatMapMaybe with delayErrors false stops at the first error. Drafts whose lookup is
        // empty are left out, so the list can be shorter than the stored rows, and its order
        // follows when the lookups finish.
        return flattened.flatMapMaybe(toBookmark, false).toList();
    }

    CompletableSource refreshIntentBookmarks(Boolean refresh) {
        // True fetches from the server and then writes the "journey_intent_bookmarks" key stamped
        // with the current time; false only syncs pending rows. A null value throws when it is
        // unboxed.
        if (refresh) {
            return fetchIntentBookmarks().andThen(this.dao.deleteKeys(new JourneyBookmarkKey[]{new JourneyBookmarkKey("journey_intent_bookmarks", System.currentTimeMillis())}));
        }
        return syncPendingIntentBookmarks();
    }

    CompletableSource refreshIfExpired(Long expiresAt) {
        // An expiry equal to the current time counts as passed. Worked example: 0 triggers a
        // refresh, while now plus 60000 completes at once. A null value throws when it is unboxed.
        if (expiresAt <= System.currentTimeMillis()) {
            return refreshJourneyBookmarks();
        }
        return Completable.complete();
    }

    private CompletableSource onJourneyBookmarkDeleted(String id, SuccessResponse result) {
        // Deferred, so the local follow-up is built only when the chain reaches it after the
        // server call; the server result is not used.
        return Completable.defer(new com.cyletec.context.monitoring.intent.journey.DispatchSupplier(19, this, id));
    }

    private CompletableSource deleteJourneyBookmarkIfMarked(String id, Integer count) {
        // Unlike the intent variant, errors are swallowed without a doOnError callback. The count
        // argument is not used.
        return deleteRemoteJourneyBookmark(id).andThen(Completable.defer(new TargetSupplier(this, 0))).onErrorComplete();
    }

    @Override
    public final Single<List<VibeJourneyBookmark>> getJourneyBookmarksFor(VibeJourney journey) {
        // The tag set for the journey's id drives the store query; map keeps the order of the
        // stored rows, unlike flatMapMaybe.
        Single<Set<String>> ids = journeyApi.getTagsForJourney(journey.getId());
        var stored = ids.flatMap(new mapping.DaoQuery(dao, 16));
        BookmarkResultMapper toItems = new BookmarkResultMapper(19);
        var flattened = stored.flattenAsObservable(toItems);
        RepositoryFunction toBookmark = new RepositoryFunction(this, 12);
        return flattened.map(toBookmark).toList();
    }

    private CompletableSource storeIntents(Collection intents, Origin origin, List storedIds) {
        var items = Observable.fromIterable(intents);
        // Each intent is handled with the same list of stored rows and the same origin, merged
        // concurrently.
        binding.BoundCallback store = new binding.BoundCallback(this, storedIds, origin, 7);
        return items.flatMapCompletable(store);
    }

    private CompletableSource storeJourneyBookmark(HashSet deletedIds, TimestampedJourneyIntent request) {
        // The row's last field is true only when the request id is in the given set. Worked
        // example: with the set {"a"}, request "a" gets true and request "b" gets false.
        return journeyApi.saveJourney(request.getIntent()).andThen(dao.insertBookmarks(new JourneyBookmarkEntity[]{new JourneyBookmarkEntity(request.getId(), request.getIntent().getId(), request.getCreatedTimestamp(), deletedIds.contains(request.getId()))}));
    }

    private CompletableSource storeJourneyBookmarksWithDeletions(List requests) {
        // The names read from the store are mapped before being handed, together with the
        // requests, to the store step.
        Single<List<String>> deletedIds = dao.listNames();
        BookmarkResultMapper toSet = new BookmarkResultMapper(21);
        var idSet = deletedIds.map(toSet);
        SwitchFunction store = new SwitchFunction(this, requests, 1);
        return idSet.flatMapCompletable(store);
    }

    private SingleSource scheduleStoreJourneyBookmark(TimestampedJourneyIntent request) {
        // The bookmark is emitted only after the scheduled store completes, and it is built from
        // the request's id, intent and timestamp rather than read back from the store.
        return scheduler.schedule(new com.cyletec.context.monitoring.intent.journey.DispatchSupplier(15, this, request))
                .andThen(Single.just(new VibeJourneyBookmark.Builder(request.getIntent()).withId(request.getId()).createdAt(request.getCreatedTimestamp()).build()));
    }

    // A bookmark that is already gone on the server counts as deleted
    private static SingleSource recoverFromMissing(String id, Throwable error) {
        if (error instanceof HttpException && ((HttpException) error).code() == HttpURLConnection.HTTP_NOT_FOUND) {
            return Single.just(SuccessResponse.SUCCESS);
        }
        return Single.error(error);
    }

    private CompletableSource deferStoreIntent(List storedIds, Origin origin, VibeJourneyIntent intent) {
        // The supplier runs on each subscription, so the stored-row list and the intent are bound
        // now but the work starts later.
        return Completable.defer(new com.cyletec.context.repo.impl.MultiArgCallSupplier(this, storedIds, intent, origin, 3));
    }

    private CompletableSource storeIntent(List storedRows, VibeJourneyIntent intent, Origin origin) {
        // An intent whose id is already stored only has the intent itself saved. Saving replaces
        // the intent's row, which deletes its bookmark row (ON DELETE CASCADE), so that row is
        // written again. Any other intent creates a new bookmark through the server.
        for (Object row : storedRows) {
            // A draft whose destination name equals the intent's id counts as a match, and only
            // the first match is used. Every element must be a BookmarkDraft, or the cast throws.
            if (intent.getId().equals(((BookmarkDraft) row).getDestinationName())) {
                return journeyApi.saveIntent(intent).andThen(dao.insertDrafts((BookmarkDraft) row));
            }
        }
        // Only reached when no stored row matches; the server's bookmark result is discarded.
        return addIntentBookmark(intent, origin).ignoreElement();
    }

    private SingleSource queryJourneyBookmarksBetween(Instant from, Instant to, List bookmarks) {
        // Forwards directly; the bookmarks are filtered by journey ids that fall between the two
        // instants.
        return filterJourneyBookmarksBetween(from, to, bookmarks);
    }

    CompletableSource storeJourneyBookmarkRequests(List requests, HashSet deletedIds) {
        var items = Observable.fromIterable(requests);
        // Each request is passed, together with the shared set of ids, to one callback instance,
        // merged concurrently.
        DelegatingCallbacks store = new DelegatingCallbacks(17, this, deletedIds);
        return items.flatMapCompletable(store);
    }

    private static void subscribeIntentBookmarkChanges(LongValueSource changeSource, FlowableEmitter emitter) {
        // Observes the two named tables "journey_intent" and "journey_intent_bookmark" on the IO
        // scheduler.
        Observable changes = changeSource.getLongValues("journey_intent", "journey_intent_bookmark").subscribeOn(Schedulers.io());
        Disposable subscription = changes.subscribe(new FlowableEmitterForwarder(emitter, 2), new FlowableEmitterForwarder(emitter, 3));
        // Registering the subscription on the emitter disposes it when the Flowable is cancelled,
        // so the table observation does not outlive its subscribers.
        emitter.setDisposable(subscription);
    }

    @Override
    public final Maybe<VibeJourneyBookmark> findJourneyBookmark(long rowId) {
        // Reads the stored pair by row id without any refresh step, unlike getJourneyBookmark.
        Maybe<PairHolder> stored = dao.findPairById(rowId);
        RepositoryFunction toBookmark = new RepositoryFunction(this, 0);
        return stored.map(toBookmark);
    }

    private MaybeSource loadBookmarkWithJourney(JourneyBookmarkEntity bookmark) {
        Maybe<VibeJourney> journey = this.journeyApi.observeJourney(bookmark.getJourneyId());
        DelegatingCallbacks toBookmark = new DelegatingCallbacks(18, this, bookmark);
        // If no journey is found, the Maybe stays empty and the callback is never applied.
        return journey.map(toBookmark);
    }

    private static boolean isPositive(Integer count) {
        // Zero and negative counts give false; a null count throws. isAboveZero computes the same.
        return count.intValue() > 0;
    }

    private MaybeSource loadIntentForMerge(BookmarkDraft entity, BookmarkDraft other) {
        return journeyApi.observeIntent(entity.getDestinationName());
    }

    @Override
    public final Single<List<VibeJourneyBookmark>> getJourneyBookmarks() {
        // Same refresh-then-read order as getJourneyBookmark. Rows whose lookup is empty are
        // dropped from the list.
        var stored = refreshJourneyBookmarksIfExpired().andThen(dao.listSummaries());
        BookmarkResultMapper toItems = new BookmarkResultMapper(17);
        var flattened = stored.flattenAsObservable(toItems);
        RepositoryFunction toBookmark = new RepositoryFunction(this, 6);
        return flattened.flatMapMaybe(toBookmark, false).toList();
    }

    @Override
    public final Single<VibeJourneyBookmark> addJourneyBookmark(VibeJourney journey) {
        // The request is sent with an empty id and the current time as its creation timestamp.
        TimestampedJourneyIntent request = new TimestampedJourneyIntent("", journey, Instant.now());
        Single<BookmarkResponse> response = api.addBookmark(request);
        BookmarkResultMapper toRequest = new BookmarkResultMapper(23);
        return response.map(toRequest).flatMap(new RepositoryFunction(this, 20));
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Single<VibeJourneyIntentBookmark> addIntentBookmark(VibeJourneyIntent intent, Origin origin) {
        // As with journey bookmarks, the request is sent with an empty id.
        Single<JourneyIntentBookmarkEntity> response = api.addIntentBookmark(new VibeJourneyIntentBookmark("", origin, intent));
        BookmarkResultMapper toBookmark = new BookmarkResultMapper(22);
        return response.map(toBookmark).flatMap(new RepositoryFunction(this, 19));
    }

    @Override
    public final Single<List<VibeJourneyBookmark>> getJourneyBookmarksBetween(Instant from, Instant to) {
        // After the refresh, all stored summaries are read and then narrowed by the given time
        // range in a later step.
        return refreshJourneyBookmarksIfExpired().andThen(dao.listSummaries()).flatMap(new binding.BoundCallback(this, from, to, 6));
    }

    private Single filterJourneyBookmarksBetween(Instant from, Instant to, List bookmarks) {
        // The ids are fetched first, and the bookmarks list is bound into the next step together
        // with those ids.
        return journeyApi.getJourneyIdsBetween(from, to).flatMap(new SwitchFunction(this, bookmarks, 0));
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Single<List<VibeJourneyIntentBookmark>> getIntentBookmarksOn(LocalDate date) {
        // Like getIntentBookmarks, but it reads only the drafts for the given date.
        var stored = refreshIntentBookmarksIfNeeded().andThen(dao.findSummariesByDate(date)).subscribeOn(Schedulers.io());
        BookmarkResultMapper toItems = new BookmarkResultMapper(18);
        var flattened = stored.flattenAsObservable(toItems);
        RepositoryFunction toBookmark = new RepositoryFunction(this, 7);
        return flattened.flatMapMaybe(toBookmark, false).toList();
    }

    private SingleSource scheduleStoreIntentBookmark(VibeJourneyIntentBookmark bookmark) {
        // The bookmark passed in is emitted unchanged once the scheduled store completes.
        return scheduler.schedule(new com.cyletec.context.monitoring.intent.journey.DispatchSupplier(17, this, bookmark)).andThen(Single.just(bookmark));
    }

    // A bookmark that is already gone on the server counts as deleted
    private static SingleSource recoverFromNotFound(String id, Throwable error) {
        // Same rule as recoverFromMissing: a 404 becomes SuccessResponse.SUCCESS and any other error is
        // passed on. The id is not used.
        if (error instanceof HttpException && ((HttpException) error).code() == HttpURLConnection.HTTP_NOT_FOUND) {
            return Single.just(SuccessResponse.SUCCESS);
        }
        return Single.error(error);
    }

    SingleSource filterByIds(List bookmarks, Set ids) {
        var items = Observable.fromIterable(bookmarks);
        // Only elements that pass the id filter are looked up. An empty result from a lookup drops
        // that element, and the first error ends the list.
        IdFilter filter = new IdFilter(ids, 0);
        var matching = items.filter(filter);
        RepositoryFunction toBookmark = new RepositoryFunction(this, 9);
        return matching.flatMapMaybe(toBookmark, false).toList();
    }

    private static void subscribeJourneyBookmarkChanges(LongValueSource changeSource, FlowableEmitter emitter) {
        // Observes the two named tables "journey" and "journey_bookmark", with the same disposal
        // link as subscribeIntentBookmarkChanges.
        Observable changes = changeSource.getLongValues("journey", "journey_bookmark").subscribeOn(Schedulers.io());
        Disposable subscription = changes.subscribe(new FlowableEmitterForwarder(emitter, 0), new FlowableEmitterForwarder(emitter, 1));
        emitter.setDisposable(subscription);
    }

    /**
     * Intentionally empty: any error passed here is dropped.
     */
    private static void ignoreError(Throwable error) {}

    private static boolean isAboveZero(Integer count) {
        return count.intValue() > 0;
    }

    private static boolean containsJourney(Set journeyIds, JourneyBookmarkEntity bookmark) {
        // The bookmark's journey id, not its own id, is tested against the set.
        return journeyIds.contains(bookmark.getJourneyId());
    }

    public JourneyBookmarkRepositoryImpl(JourneyBookmarkApi api, PlaceRepository dao, VibeJourneyApi journeyApi, ActionScheduler scheduler, LongValueSource changeSource) {
        this.api = api;
        this.dao = dao;
        this.journeyApi = journeyApi;
        this.scheduler = scheduler;
        // BackpressureStrategy.LATEST keeps only the newest unread value when a subscriber falls
        // behind, which fits counters where older values are stale.
        ResultConsumer journeySubscription = new ResultConsumer(changeSource, 0);
        BackpressureStrategy strategy = BackpressureStrategy.LATEST;
        journeyBookmarkChanges = Flowable.create(journeySubscription, strategy).publish().refCount();
        intentBookmarkChanges = Flowable.create(new ResultConsumer(changeSource, 1), strategy).publish().refCount();
    }

    public static CompletableSource accessSyncIntentBookmarkEntities(JourneyBookmarkRepositoryImpl repository, List bookmarks) {
        return repository.syncIntentBookmarkEntities(bookmarks);
    }

    /**
     * Note the argument order: the bridge takes origin, intent and stored rows, but passes them on
     * as stored rows, intent and origin.
     */
    public static CompletableSource accessStoreIntent(JourneyBookmarkRepositoryImpl repository, Origin origin, VibeJourneyIntent intent, List storedIds) {
        return repository.storeIntent(storedIds, intent, origin);
    }

    public static CompletableSource accessStoreIntentBookmarkWithConfidence(JourneyBookmarkRepositoryImpl repository, VibeJourneyIntentBookmark bookmark) {
        return repository.storeIntentBookmarkWithConfidence(bookmark);
    }

    public static boolean accessContainsJourney(Set journeyIds, JourneyBookmarkEntity bookmark) {
        return containsJourney(journeyIds, bookmark);
    }

    public static CompletableSource accessOnIntentBookmarkDeleted(JourneyBookmarkRepositoryImpl repository, String id, SuccessResponse result) {
        return repository.onIntentBookmarkDeleted(id, result);
    }

    public static VibeJourneyIntentBookmark accessToIntentBookmark(JourneyBookmarkRepositoryImpl repository, BookmarkDraft entity, VibeJourneyIntent intent) {
        return repository.toIntentBookmark(entity, intent);
    }

    public static VibeJourneyBookmark accessMapToBookmark(JourneyBookmarkRepositoryImpl repository, JourneyBookmarkEntity bookmark, VibeJourney journey) {
        return repository.mapToBookmark(bookmark, journey);
    }

    public static CompletableSource accessDeferJourneyBookmarkTask(JourneyBookmarkRepositoryImpl repository, JourneyBookmarkEntity bookmark) {
        return repository.deferJourneyBookmarkTask(bookmark);
    }

    public static Long accessThrottleValue(long window, Long previous, Long current) {
        return throttleValue(window, previous, current);
    }

    /**
     * The bridge reorders its arguments into stored rows, origin and intent.
     */
    public static CompletableSource accessDeferStoreIntent(JourneyBookmarkRepositoryImpl repository, Origin origin, VibeJourneyIntent intent, List storedIds) {
        return repository.deferStoreIntent(storedIds, origin, intent);
    }

    public static MaybeSource accessResolvePendingIntentBookmark(JourneyBookmarkRepositoryImpl repository, BookmarkDraft entity) {
        return repository.resolvePendingIntentBookmark(entity);
    }

    public static CompletableSource accessStoreIntents(JourneyBookmarkRepositoryImpl repository, Collection intents, Origin origin, List storedIds) {
        return repository.storeIntents(intents, origin, storedIds);
    }

    public static boolean accessIsPositive(Integer count) {
        return isPositive(count);
    }

    public static void accessSubscribeIntentBookmarkChanges(LongValueSource changeSource, FlowableEmitter emitter) {
        subscribeIntentBookmarkChanges(changeSource, emitter);
    }

    public static VibeJourneyBookmark accessFromStoredBookmark(JourneyBookmarkRepositoryImpl repository, PairHolder stored) {
        return repository.fromStoredBookmark(stored);
    }

    public static CompletableSource accessStoreIntentBookmark(JourneyBookmarkRepositoryImpl repository, VibeJourneyIntentBookmark bookmark) {
        return repository.storeIntentBookmark(bookmark);
    }

    public static SingleSource accessRecoverFromNotFound(String id, Throwable error) {
        return recoverFromNotFound(id, error);
    }

    public static CompletableSource accessRefreshIntentBookmarks(JourneyBookmarkRepositoryImpl repository, Boolean refresh) {
        return repository.refreshIntentBookmarks(refresh);
    }

    public static VibeJourneyBookmark accessToBookmark(JourneyBookmarkRepositoryImpl repository, JourneyBookmarkEntity bookmark, VibeJourney journey) {
        return repository.toBookmark(bookmark, journey);
    }

    public static Completable accessSyncPendingIntentBookmarks(JourneyBookmarkRepositoryImpl repository) {
        return repository.syncPendingIntentBookmarks();
    }

    public static CompletableSource accessDeleteJourneyBookmarkIfMarked(JourneyBookmarkRepositoryImpl repository, String id, Integer count) {
        return repository.deleteJourneyBookmarkIfMarked(id, count);
    }

    public static CompletableSource accessStoreJourneyBookmarksWithDeletions(JourneyBookmarkRepositoryImpl repository, List requests) {
        return repository.storeJourneyBookmarksWithDeletions(requests);
    }

    public static CompletableSource accessStoreJourneyBookmark(JourneyBookmarkRepositoryImpl repository, HashSet deletedIds, TimestampedJourneyIntent request) {
        return repository.storeJourneyBookmark(deletedIds, request);
    }

    public static CompletableSource accessRefreshIfExpired(JourneyBookmarkRepositoryImpl repository, Long expiresAt) {
        return repository.refreshIfExpired(expiresAt);
    }

    public static CompletableSource accessOnJourneyBookmarkDeleted(JourneyBookmarkRepositoryImpl repository, String id, SuccessResponse result) {
        return repository.onJourneyBookmarkDeleted(id, result);
    }

    public static CompletableSource accessStoreJourneyBookmarkRequests(JourneyBookmarkRepositoryImpl repository, List requests, HashSet deletedIds) {
        return repository.storeJourneyBookmarkRequests(requests, deletedIds);
    }

    public static SingleSource accessScheduleStoreIntentBookmark(JourneyBookmarkRepositoryImpl repository, VibeJourneyIntentBookmark bookmark) {
        return repository.scheduleStoreIntentBookmark(bookmark);
    }

    public static CompletableSource accessStoreNewJourneyBookmark(JourneyBookmarkRepositoryImpl repository, TimestampedJourneyIntent request) {
        return repository.storeNewJourneyBookmark(request);
    }

    public static Completable accessSyncPendingJourneyBookmarks(JourneyBookmarkRepositoryImpl repository) {
        return repository.syncPendingJourneyBookmarks();
    }

    public static CompletableSource accessDeleteIntentBookmarkIfMarked(JourneyBookmarkRepositoryImpl repository, String id, Integer count) {
        return repository.deleteIntentBookmarkIfMarked(id, count);
    }

    public static MaybeSource accessLoadIntentForMerge(JourneyBookmarkRepositoryImpl repository, BookmarkDraft entity, BookmarkDraft other) {
        return repository.loadIntentForMerge(entity, other);
    }

    public static MaybeSource accessLoadIntentForUpdate(JourneyBookmarkRepositoryImpl repository, BookmarkDraft entity, BookmarkDraft other) {
        return repository.loadIntentForUpdate(entity, other);
    }

    public static CompletableSource accessRemoveIntentBookmarkEntity(JourneyBookmarkRepositoryImpl repository, BookmarkDraft entity) {
        return repository.removeIntentBookmarkEntity(entity);
    }

    public static SingleSource accessRecoverFromMissing(String id, Throwable error) {
        return recoverFromMissing(id, error);
    }

    public static MaybeSource accessLoadJourney(JourneyBookmarkRepositoryImpl repository, JourneyBookmarkEntity bookmark) {
        return repository.loadJourney(bookmark);
    }

    public static MaybeSource accessResolveIntentBookmark(JourneyBookmarkRepositoryImpl repository, BookmarkDraft entity) {
        return repository.resolveIntentBookmark(entity);
    }

    public static void accessIgnoreError(Throwable error) {
        ignoreError(error);
    }

    public static CompletableSource accessDeleteIntentBookmarkRemotely(JourneyBookmarkRepositoryImpl repository, BookmarkDraft entity) {
        return repository.deleteIntentBookmarkRemotely(entity);
    }

    public static SingleSource accessQueryJourneyBookmarksBetween(JourneyBookmarkRepositoryImpl repository, Instant from, Instant to, List bookmarks) {
        return repository.queryJourneyBookmarksBetween(from, to, bookmarks);
    }

    public static boolean accessIsAboveZero(Integer count) {
        return isAboveZero(count);
    }

    public static MaybeSource accessLoadBookmarkWithJourney(JourneyBookmarkRepositoryImpl repository, JourneyBookmarkEntity bookmark) {
        return repository.loadBookmarkWithJourney(bookmark);
    }

    public static SingleSource accessScheduleStoreJourneyBookmark(JourneyBookmarkRepositoryImpl repository, TimestampedJourneyIntent request) {
        return repository.scheduleStoreJourneyBookmark(request);
    }

    public static VibeJourneyBookmark accessConvertStoredBookmark(JourneyBookmarkRepositoryImpl repository, PairHolder stored) {
        return repository.convertStoredBookmark(stored);
    }

    public static CompletableSource accessProcessJourneyBookmarksResponse(JourneyBookmarkRepositoryImpl repository, Response response) {
        return repository.processJourneyBookmarksResponse(response);
    }

    public static CompletableSource accessSyncJourneyBookmarkEntities(JourneyBookmarkRepositoryImpl repository, List bookmarks) {
        return repository.syncJourneyBookmarkEntities(bookmarks);
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Single<VibeJourneyIntentBookmark> createIntentBookmark(VibeJourneyIntent intent, Origin origin) {
        // Alias: identical to addIntentBookmark.
        return addIntentBookmark(intent, origin);
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Single<List<VibeJourneyIntentBookmark>> getIntentBookmarksForDate(LocalDate date) {
        return getIntentBookmarksOn(date);
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Completable setIntentBookmarkDate(VibeJourneyIntentBookmark bookmark, LocalDate date) {
        return dismissIntentBookmark(bookmark, date);
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Completable deleteIntentBookmark(String id) {
        return removeIntentBookmark(id);
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Completable renameBookmark(String id, String name) {
        return updateIntentBookmark(id, name);
    }

    @Override
    public final Flowable<Long> countIntentBookmarks() {
        // Converts the merged, scanned change stream back to a Flowable and keeps only the latest
        // value under backpressure.
        return observeBookmarkChanges().toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public final Single<VibeJourneyBookmark> getBookmarkForJourney(VibeJourney journey) {
        // Alias of addJourneyBookmark, so each call creates a new bookmark on the server.
        return addJourneyBookmark(journey);
    }

    @Override
    public final Single<List<VibeJourneyBookmark>> getAllBookmarks() {
        return getJourneyBookmarks();
    }

    @Override
    public final Maybe<VibeJourneyBookmark> getBookmark(String id) {
        return getJourneyBookmark(id);
    }

    @Override
    public final Maybe<VibeJourneyBookmark> getBookmarkById(long id) {
        // Alias: reads by row id with no refresh.
        return findJourneyBookmark(id);
    }

    @Override
    public final Single<List<VibeJourneyBookmark>> getJourneyBookmarks(VibeJourney journey) {
        return getJourneyBookmarksFor(journey);
    }

    @Override
    public final Single<List<VibeJourneyBookmark>> getBookmarksBetween(Instant from, Instant to) {
        return getJourneyBookmarksBetween(from, to);
    }

    @Override
    public final Completable deleteBookmark(String id) {
        // Alias of removeJourneyBookmark, including its count guard.
        return removeJourneyBookmark(id);
    }

    /** The interface's name for refreshJourneyBookmarks. */
    @Override
    public final Completable deleteAllBookmarks() {
        return refreshJourneyBookmarks();
    }

    @Override
    public final Flowable<Long> countBookmarks() {
        // Unlike countIntentBookmarks, this uses only the debounced journey stream, with no merge
        // or scan.
        return observeJourneyBookmarkChanges().toFlowable(BackpressureStrategy.LATEST);
    }
}
