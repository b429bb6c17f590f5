/*
 * Keeps a feed of groups, feed items and nudges in the local placeStore, refreshes it from feedApi
 * and vibeJourneyApi, and reads it back as domain objects through RxJava chains that subscribe on
 * the io scheduler. Writing runs in a fixed order: prepareFeedSources empties the store, stores
 * each group with its items, then stores nudges once each nudge's journeys are saved.
 * AtomicInteger counters give groups, items and nudges increasing ordinals as their models are
 * built. Reads gate feed items and nudges on arrivalChecker.checkEnabled, attach journeys and
 * filter groups. The public static lambda methods forward to private members, and helper objects
 * such as CounterFunction and VibeJourneyFunction are built with this repository.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.annotation.SuppressLint;

import com.cyletec.data.json.IntKeyExtractor;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;
import com.cyletec.model.domain.feed.FeedContent;
import com.cyletec.model.domain.feed.FeedGroup;
import com.cyletec.model.domain.feed.FeedItem;
import com.cyletec.model.domain.feed.NudgeData;
import com.cyletec.model.domain.feed.NudgeItem;
import com.cyletec.model.domain.journey.VibeJourney;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import mapping.FeedEntryFunction;

/**
 * Marked for removal, so callers get a deprecation warning, but the overrides below still form the
 * FeedRepository contract and must keep working while it exists.
 */
@Deprecated(forRemoval = true)
public class FeedRepositoryImpl implements FeedRepository {

    /**
     * Remote source, used to request item deletion and to query the feed with platform name, SDK
     * version and options.
     */
    private final FeedApi feedApi;
    /**
     * Local store shared by every read and write path here; prepareFeedSources empties it before
     * new groups and nudges are inserted.
     */
    private final PlaceStore placeStore;
    /**
     * saveFeed hands its work to this scheduler and returns the scheduler's Completable.
     */
    private final ActionScheduler actionScheduler;
    /**
     * Its checkEnabled result, taken for a nudge's restriction or a feed item's group, is the
     * first step of observeNudgeModel and observeFeedItem.
     */
    private final ArrivalChecker arrivalChecker;
    /**
     * Read first by getFeed, getGroups and getDismissedNudges, before the device language is bound
     * to its value.
     */
    private final SemicolonListStore semicolonListStore;
    /**
     * Journeys are saved through this while nudges are written, and fetched by id or by group id
     * while reading.
     */
    private final VibeJourneyApi vibeJourneyApi;

    // Static entry points used by the lambda classes of this repository.

    public static SingleSource lambdaBuildNudgeStream(FeedRepositoryImpl repository, AtomicInteger ordinal, FeedEntry nudge) {
        return repository.buildNudgeStream(ordinal, nudge);
    }

    public static MaybeSource lambdaEmitFeedItemIf(FeedItem2 item, Boolean condition) {
        return emitFeedItemIf(item, condition);
    }

    public static NudgeItem lambdaBuildNudgeItem(NudgeItem2 item, List journeys) {
        return buildNudgeItem(item, journeys);
    }

    public static SingleSource lambdaQueryJourneysByPair(FeedRepositoryImpl repository, String journeys, String placeGroups) {
        return repository.queryJourneysByPair(journeys, placeGroups);
    }

    public static FeedItem lambdaBuildFeedItem(FeedItem2 item) {
        return buildFeedItem(item);
    }

    public static MaybeSource lambdaEmitNudgeIf(NudgeItem2 item, Boolean condition) {
        return emitNudgeIf(item, condition);
    }

    public static SingleSource lambdaQueryJourneysByName(FeedRepositoryImpl repository, String journeys, String placeGroup) {
        return repository.queryJourneysByName(journeys, placeGroup);
    }

    /**
     * Takes the next ordinal with getAndIncrement: if the counter holds 2, this nudge gets 2 and
     * the counter becomes 3, so ordinals follow the order in which models are built.
     */
    private static NudgeItem2 buildNudgeModel(FeedEntry nudge, AtomicInteger ordinal, List journeyIds) {
        return new NudgeItem2(nudge.getId(), nudge.getScore(), nudge.getLastUpdated(), nudge.getVibeType(),
                nudge.getConstraints(), nudge.getContentTemplates(), nudge.getContent().getNudge(),
                nudge.getContent().getNotification(), journeyIds, ordinal.getAndIncrement());
    }

    private static FeedItem buildFeedItem(FeedItem2 item) {
        // A null id becomes 0L here instead of throwing on unboxing; the other values pass through
        // unchanged.
        return new FeedItem(item.getKey(), item.getScore(), item.getTimestamp(), item.getId() == null ? 0L : item.getId().longValue(), item.getDuration(), item.getSubtitle(), item.getTags(), item.getTemplate(), item.getActions(), item.getDescription(), item.getLabel());
    }

    /**
     * One counter shared across all tiles gives each stored group its ordinal. flatMapCompletable
     * completes once every per-tile Completable completes and fails on the first error.
     */
    private Completable buildFeedSource(List<FeedResponse2> tiles) {
        AtomicInteger ordinal = new AtomicInteger();
        var source = Observable.fromIterable(tiles);
        CounterFunction storeGroup = new CounterFunction(this, ordinal, 1);
        return source.flatMapCompletable(storeGroup);
    }

    /**
     * Every nudge becomes a model through flatMapSingle, the models are gathered with toList, and
     * the whole list goes to a single ListMapper over placeStore, so nothing is inserted until
     * every model is built. One failing nudge fails the whole batch, and an empty input yields an
     * empty list.
     */
    private Completable buildNudgeSource(List<FeedEntry> nudges) {
        AtomicInteger position = new AtomicInteger();
        var source = Observable.fromIterable(nudges);
        CounterFunction buildStream = new CounterFunction(this, position, 0);
        var models = source.flatMapSingle(buildStream, false).toList();
        ListMapper insert = new ListMapper(placeStore, 0);
        return models.flatMapCompletable(insert);
    }

    SingleSource combineFeeds() {
        // Both reads are subscribed and their results combined only when both succeed; an error
        // from either fails the zip.
        return Single.zip(getHiddenGroups(), getNudges(), new DispatchAdapter(24));
    }

    @Override
    public final Single<List<FeedGroup>> getHiddenGroups() {
        // Reads every stored group on io, emits one value per row, resolves each to a FeedGroup
        // through a Single, keeps those passing DispatchAdapter(25) and collects them. Because
        // flatMapSingle emits as inner sources finish, the list order may differ from storage
        // order.
        var stored = placeStore.getAll().subscribeOn(Schedulers.io());
        var flattened = stored.flatMapObservable(new FeedMapper(3));
        var groups = flattened.flatMapSingle(new VibeJourneyFunction(this, 7), false);
        return groups.filter(new DispatchAdapter(25)).toList();
    }

    @Override
    public final Single<List<NudgeItem>> getDismissedNudges() {
        // The language code, for example "en", is bound into the request. andThen starts
        // getActiveNudges only after the refresh completes, so a refresh error skips the read
        // entirely.
        String locale = Locale.getDefault().getLanguage();
        var response = semicolonListStore.get().flatMap(new StringBoundFunction(this, locale, 3)).subscribeOn(Schedulers.io());
        VibeJourneyFunction mapper = new VibeJourneyFunction(this, 6);
        return response.flatMapCompletable(mapper).andThen(getActiveNudges());
    }

    private static FeedItem2 buildJourneyItem(FeedResponse2 group, AtomicInteger integer, FeedEntry item) {
        // The group id comes from the enclosing tile, two slots are left null, and the caller's
        // counter supplies the item's ordinal.
        return new FeedItem2(item.getId(), group.getId(), item.getScore(), item.getLastUpdated(), item.getExpiry(), item.getVibeType(), item.getConstraints(), item.getContentTemplates(), item.getContent(), item.getItemActions(), null, null, integer.getAndIncrement());
    }

    /**
     * Sorts a copy and leaves the caller's list untouched. comparingInt gives ascending order by
     * the extracted int key, and because List.sort is stable, items with equal keys keep their
     * input order.
     */
    static List sortByPosition(List items) {
        ArrayList copy = new ArrayList<>(items);
        copy.sort(Comparator.comparingInt(new IntKeyExtractor(3)));

        return copy;
    }

    @Override
    public final Maybe<NudgeItem> getNudgeById(String id) {
        // The id is used as the name key for the lookup, which runs on io.
        var stored = placeStore.findByName(id).subscribeOn(Schedulers.io());
        VibeJourneyFunction mapper = new VibeJourneyFunction(this, 4);
        return stored.flatMap(mapper);
    }

    private static NudgeItem buildNudgeItem(NudgeItem2 item, List journeys) {
        // journeys is wrapped in a NudgeData, while the other shown fields are copied across from
        // the model.
        return new NudgeItem(item.getId(), item.getScore(), item.getTimestamp(), item.getTitle(), item.getPrimaryTags(), item.getNudgeContent(), item.getNotificationContent(), new NudgeData(journeys));
    }

    /**
     * Order matters: deleteAll and clear empty the store before any group is written, and nudges
     * are written only after every group; a failure at any step skips all later steps.
     */
    private CompletableSource prepareFeedSources(GroupsResponse2 feed) {
        return placeStore.deleteAll()
                .andThen(placeStore.clear())
                .andThen(buildFeedSource(feed.getData().getGroups()))
                .andThen(buildNudgeSource(feed.getData().getNudgeItems()))
                ;
    }

    private Completable saveFeed(GroupsResponse2 feed) {
        // The feed is wrapped in a ValueSupplier2 with this repository, and the scheduler's
        // Completable is returned without subscribing to it.
        return actionScheduler.schedule(new ValueSupplier2(10, this, feed));
    }

    @Override
    public final Maybe<FeedGroup> getGroupById(String groupId) {
        // Maybe.filter completes empty when the predicate fails, so a group rejected by
        // DispatchAdapter(23) looks the same to callers as a missing id. subscribeOn is applied
        // last, so the whole chain runs on io.
        Maybe<ResultHolder> stored = placeStore.findById(groupId);
        var groups = stored.flatMapSingle(new VibeJourneyFunction(this, 0));
        return groups.filter(new DispatchAdapter(23)).subscribeOn(Schedulers.io());
    }

    @Override
    public final Single<List<NudgeItem>> getActiveNudges() {
        // Same as getNudges: the stored list is read without a refresh first.
        return getNudges();
    }

    private void deleteById2(String id) {
        placeStore.deleteByName(id);
    }

    /**
     * The remote delete is requested first. The local handling is attached to its response through
     * StringBoundFunction.
     */
    @Override
    public final Completable deleteById(String id) {
        // If the remote call fails, its error passes straight through and onDeleted is never
        // applied.
        var response = feedApi.deleteFeedItem(id).subscribeOn(Schedulers.io());
        StringBoundFunction onDeleted = new StringBoundFunction(this, id, 0);
        return response.flatMapCompletable(onDeleted);
    }

    @Override
    public final Single<List<NudgeItem>> getNudges() {
        // Each stored nudge is resolved through a Maybe, so a nudge that yields nothing is left
        // out of the list instead of failing it.
        var stored = placeStore.listAll().subscribeOn(Schedulers.io());
        var flattened = stored.flatMapObservable(new FeedMapper(1));
        VibeJourneyFunction observe = new VibeJourneyFunction(this, 3);
        return flattened.flatMapMaybe(observe, false).toList();
    }

    private CompletableSource completeDeletion(String id, SuccessResponse result) {
        // fromAction runs the ScheduledAction each time the returned Completable is subscribed,
        // not when this method is called.
        return Completable.fromAction(new ScheduledAction(18, this, id));
    }

    private CompletableSource storeFeedGroup(AtomicInteger ordinal, FeedResponse2 tile) {
        // The group takes the next shared ordinal, while a fresh counter starting at 0 is passed
        // for this tile's items; the third tile's group gets ordinal 2 and its item counter
        // restarts at 0.
        FeedGroup2 group = new FeedGroup2(tile.getId(), tile.getScore(), tile.getLastUpdated(), ordinal.getAndIncrement());
        AtomicInteger position = new AtomicInteger();
        Completable insertGroup = placeStore.insert3(group);
        var items = Observable.fromIterable(tile.getFeedItems());
        var entries = items.map(new ActionDispatcher(27, tile, position)).toList();
        ListMapper insertItems = new ListMapper(placeStore, 1);
        // The item list is collected and inserted in one ListMapper call only after the group
        // insert completes; a tile with no items still inserts the group and then an empty list.
        return insertGroup.andThen(entries.flatMapCompletable(insertItems));
    }

    @Override
    public final Single<List<FeedGroup>> getGroups() {
        String language = Locale.getDefault().getLanguage();
        // Same refresh-then-read shape as getDismissedNudges, ending in getHiddenGroups once the
        // refresh completes.
        var response = semicolonListStore.get().flatMap(new StringBoundFunction(this, language, 1)).subscribeOn(Schedulers.io());
        VibeJourneyFunction mapper = new VibeJourneyFunction(this, 2);
        return response.flatMapCompletable(mapper).andThen(getHiddenGroups());
    }

    private SingleSource queryJourneysByName(String journeys, String placeGroup) {
        // Sends the platform name, placeGroup, SDK version and journeys in that order;
        // queryJourneysByPair and queryJourneysById build the same request.
        return feedApi.getFeedWithOptions(PlatformInfo.getName(), placeGroup, SdkInfo.getVersion(), journeys);
    }

    @SuppressLint("VisibleForTests")
    private Maybe<NudgeItem> observeNudgeModel(NudgeItem2 item) {
        // The restriction check comes first; if it produces an empty Maybe, flatMapSingle never
        // runs and no journeys are loaded.
        var arrival = arrivalChecker.checkEnabled(item.getRestriction()).flatMapMaybe(new NudgeItemFunction(item, 1));
        return arrival.flatMapSingle(new VibeJourneyFunction(this, 9));
    }

    private SingleSource loadJourneysFor(NudgeItem2 nudge) {
        // The nudge's secondary tags serve as the journey ids to fetch, and the fetched list is
        // combined with the nudge through NudgeItemFunction.
        Single<List<VibeJourney>> journeys = vibeJourneyApi.getJourneysByIds(nudge.getSecondaryTags());
        return journeys.map(new NudgeItemFunction(nudge, 0));
    }

    @SuppressLint("VisibleForTests")
    private Maybe<FeedItem> observeFeedItem(FeedItem2 feedItem) {
        // Gated on the item's group; an empty result from the gate ends the chain before
        // FeedMapper(2) maps anything.
        var arrival = arrivalChecker.checkEnabled(feedItem.getGroup()).flatMapMaybe(new FeedEntryFunction(feedItem, 29));
        return arrival.map(new FeedMapper(2));
    }

    private SingleSource queryJourneysByPair(String journeys, String placeGroups) {
        return feedApi.getFeedWithOptions(PlatformInfo.getName(), placeGroups, SdkInfo.getVersion(), journeys);
    }

    private static MaybeSource buildShimGroup(FeedGroup2 placeGroup, List items, VibeJourney journey) {
        // Wrapped in Maybe.just so the method can serve as a flatMap result over a Maybe journey.
        return Maybe.just(new FeedGroup(placeGroup.getId(), placeGroup.getScore(), placeGroup.getLastUpdated(), items, journey));
    }

    /**
     * A group with an empty item list fails this test; a null item list throws
     * NullPointerException.
     */
    private static boolean hasFeedItems(FeedGroup feedGroup) {
        return feedGroup.getItems().size() > 0;
    }

    /**
     * condition is unboxed here, so a null Boolean throws NullPointerException. A false value
     * returns Maybe.empty() in place of the item.
     */
    private static MaybeSource emitNudgeIf(NudgeItem2 item, Boolean condition) {
        if (condition) {
            return Maybe.just(item);
        }
        return Maybe.empty();
    }

    /**
     * Same rule as emitNudgeIf: a null condition throws on unboxing, and false yields
     * Maybe.empty().
     */
    private static MaybeSource emitFeedItemIf(FeedItem2 item, Boolean condition) {
        if (condition) {
            return Maybe.just(item);
        }
        return Maybe.empty();
    }

    @Override
    public final Single<FeedContent> loadFeed() {
        // Single.defer builds the chain for each subscription, so every subscriber reads the store
        // afresh.
        return Single.defer(new ValueSupplier(this, 0));
    }

    private Single<FeedGroup> loadFeedGroup(ResultHolder feedItem) {
        // Splits the stored row into its group and its items; the items are resolved first, and
        // the resulting list is then combined with the group.
        FeedGroup2 placeGroup = feedItem.getCurrent();
        return combineFeedItems(feedItem.getItems()).flatMap(new ActionDispatcher(26, this, placeGroup));
    }

    private Single<List<FeedItem>> combineFeedItems(List<FeedItem2> items) {
        var source = Single.just(items);
        // Items pass through DispatchingFunction(29) before being flattened; an item whose Maybe
        // completes empty is left out of the list.
        var mapped = source.map(new DispatchingFunction(29));
        var flattened = mapped.flatMapObservable(new FeedMapper(0));
        VibeJourneyFunction observe = new VibeJourneyFunction(this, 1);
        return flattened.flatMapMaybe(observe, false).toList();
    }

    private SingleSource loadJourneyGroup(FeedGroup2 placeGroup, List feedItems) {
        Maybe<VibeJourney> journey = vibeJourneyApi.observeJourney(placeGroup.getId());
        ActionDispatcher buildGroup = new ActionDispatcher(28, placeGroup, feedItems);
        // With no journey found, switchIfEmpty still returns the group with a null journey, so a
        // missing journey never drops a group.
        return journey.flatMap(buildGroup)
                .switchIfEmpty(Single.just(new FeedGroup(placeGroup.getId(), placeGroup.getScore(), placeGroup.getLastUpdated(), feedItems, null)));
    }

    SingleSource storeJourney(VibeJourney journey) {
        // The id is emitted only after saveJourney completes; a save error fails the Single
        // without an id.
        return vibeJourneyApi.saveJourney(journey).andThen(Single.just(journey.getId()));
    }

    private SingleSource queryJourneysById(String journeys, String placeGroup) {
        return feedApi.getFeedWithOptions(PlatformInfo.getName(), placeGroup, SdkInfo.getVersion(), journeys);
    }

    private SingleSource buildNudgeStream(AtomicInteger ordinal, FeedEntry nudge) {
        // Every journey in the nudge is saved before its model is built. A failed save fails this
        // nudge's Single and, through buildNudgeSource, the whole nudge batch.
        var journeys = Observable.fromIterable(nudge.getData().getJourneys());
        VibeJourneyFunction store = new VibeJourneyFunction(this, 8);
        var journeyIds = journeys.flatMapSingle(store, false).toList();
        ActionDispatcher buildModel = new ActionDispatcher(29, nudge, ordinal);
        return journeyIds.map(buildModel);
    }

    private static boolean hasItems(FeedGroup feedGroup) {
        return feedGroup.getItems().size() > 0;
    }

    /**
     * Stores the six collaborators without checking them; nothing runs until a returned stream is
     * subscribed.
     */
    public FeedRepositoryImpl(FeedApi feedApi, PlaceStore placeStore, ActionScheduler actionScheduler, ArrivalChecker arrivalChecker, SemicolonListStore semicolonListStore, VibeJourneyApi vibeJourneyApi) {
        this.feedApi = feedApi;
        this.placeStore = placeStore;
        this.actionScheduler = actionScheduler;
        this.arrivalChecker = arrivalChecker;
        this.semicolonListStore = semicolonListStore;
        this.vibeJourneyApi = vibeJourneyApi;
    }

    public static Single lambdaLoadFeedGroup(FeedRepositoryImpl repository, ResultHolder feedItem) {
        return repository.loadFeedGroup(feedItem);
    }

    public static SingleSource lambdaQueryJourneysById(FeedRepositoryImpl repository, String journeys, String placeGroup) {
        return repository.queryJourneysById(journeys, placeGroup);
    }

    public static void lambdaDeleteById2(FeedRepositoryImpl repository, String id) {
        repository.deleteById2(id);
    }

    public static SingleSource lambdaCombineFeeds(FeedRepositoryImpl repository) {
        return repository.combineFeeds();
    }

    public static NudgeItem2 lambdaBuildNudgeModel(FeedEntry nudge, AtomicInteger ordinal, List journeyIds) {
        return buildNudgeModel(nudge, ordinal, journeyIds);
    }

    public static Completable lambdaSaveFeed(FeedRepositoryImpl repository, GroupsResponse2 feed) {
        return repository.saveFeed(feed);
    }

    public static boolean lambdaHasFeedItems(FeedGroup feedGroup) {
        return hasFeedItems(feedGroup);
    }

    public static SingleSource lambdaLoadJourneyGroup(FeedRepositoryImpl repository, FeedGroup2 placeGroup, List feedItems) {
        return repository.loadJourneyGroup(placeGroup, feedItems);
    }

    public static FeedItem2 lambdaBuildJourneyItem(FeedResponse2 group, AtomicInteger integer, FeedEntry item) {
        return buildJourneyItem(group, integer, item);
    }

    public static boolean lambdaHasItems(FeedGroup feedGroup) {
        return hasItems(feedGroup);
    }

    public static CompletableSource lambdaStoreFeedGroup(FeedRepositoryImpl repository, AtomicInteger ordinal, FeedResponse2 tile) {
        return repository.storeFeedGroup(ordinal, tile);
    }

    public static CompletableSource lambdaCompleteDeletion(FeedRepositoryImpl repository, String id, SuccessResponse result) {
        return repository.completeDeletion(id, result);
    }

    public static SingleSource lambdaLoadJourneysFor(FeedRepositoryImpl repository, NudgeItem2 nudge) {
        return repository.loadJourneysFor(nudge);
    }

    public static MaybeSource lambdaBuildShimGroup(FeedGroup2 placeGroup, List items, VibeJourney journey) {
        return buildShimGroup(placeGroup, items, journey);
    }

    public static Maybe lambdaObserveFeedItem(FeedRepositoryImpl repository, FeedItem2 feedItem) {
        return repository.observeFeedItem(feedItem);
    }

    public static List lambdaSortByPosition(List items) {
        return sortByPosition(items);
    }

    public static SingleSource lambdaStoreJourney(FeedRepositoryImpl repository, VibeJourney journey) {
        return repository.storeJourney(journey);
    }

    public static CompletableSource lambdaPrepareFeedSources(FeedRepositoryImpl repository, GroupsResponse2 feed) {
        return repository.prepareFeedSources(feed);
    }

    public static Maybe lambdaObserveNudgeModel(FeedRepositoryImpl repository, NudgeItem2 item) {
        return repository.observeNudgeModel(item);
    }

    @Override
    public final Single<FeedContent> getFeed() {
        String language = Locale.getDefault().getLanguage();
        // Refreshes, then reads: loadFeed is subscribed only after the refresh completes, and a
        // refresh error skips it.
        var response = semicolonListStore.get().flatMap(new StringBoundFunction(this, language, 2)).subscribeOn(Schedulers.io());
        VibeJourneyFunction mapper = new VibeJourneyFunction(this, 5);
        return response.flatMapCompletable(mapper).andThen(loadFeed());
    }
}
