/*
 * Syncs a campaign feed from a remote API into a local store and serves feed items, nudges and
 * voucher images from that store. fetchAlerts refreshes only when the stored cache expiry is
 * earlier than the given instant, then reads the local feed. A refresh fetches the feed, writes
 * each entry with its info or offer nudge, and then clears, marks and stamps the cached feed.
 * fetchJourney serves a voucher from the store, or else looks up the offer, downloads its voucher,
 * decodes it and stores it first. countItems shares one change stream over the feed, offer_nudge
 * and info_nudge tables, and the many public static methods forward to private ones used by the
 * helper Function and Callable classes.
 */
package com.cyletec.data.repo.campaign.impl;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.cyletec.context.monitoring.intent.MonitoringAction;
import com.cyletec.context.monitoring.intent.journey.DispatchSupplier;
import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.context.repo.impl.ContextCallSupplier;
import com.cyletec.context.repo.impl.MultiArgCallSupplier;
import com.cyletec.internal.ActionScheduler;
import com.cyletec.internal.BinaryPayload;
import com.cyletec.internal.CacheControl;
import com.cyletec.internal.CampaignNudge;
import com.cyletec.internal.CommunityContent;
import com.cyletec.internal.DelegatingCallbacks;
import com.cyletec.internal.FeedApi;
import com.cyletec.internal.GroupsResponse;
import com.cyletec.internal.InfoNudge2;
import com.cyletec.internal.LongValueSource;
import com.cyletec.internal.Nudge2;
import com.cyletec.internal.NudgeOffer;
import com.cyletec.internal.NudgeStyleCampaign;
import com.cyletec.internal.SensingSession;
import com.cyletec.internal.ServiceHolder;
import com.cyletec.internal.TextDataResponse;
import com.cyletec.internal.TransitRepository;
import com.cyletec.internal.VersionedTemplate;
import com.cyletec.internal.VibeEntry;
import com.cyletec.internal.VibeSyncApi;
import com.cyletec.internal.VoucherImageApi;

import retrofit2.Response;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;



public class CampaignRepositoryImpl implements TransitRepository {

  @NonNull
  private final FeedApi database;

  @NonNull
  private final VibeSyncApi localStore;

  @NonNull
  private final VoucherImageApi remote;

  @NonNull
  private final ActionScheduler executor;

  @NonNull
  private final Observable<Long> changes;

  public static CompletableSource fetchResponse(CampaignRepositoryImpl repository,
      Instant instant, Response response) {
    return repository.cacheResponse(response, instant);
  }

  public static boolean shouldRetry(Throwable throwable) {
    return isNetworkError(throwable);
  }

  public static MaybeSource firstOfferOf(List list) {
    return firstOffer(list);
  }

  public static SingleSource resolveOffer(CampaignRepositoryImpl repository,
      ServiceHolder serviceHolder, CampaignNudge campaignNudge) {
    return repository.mapOffer(serviceHolder, campaignNudge);
  }

  @NonNull
  private static VersionedTemplate templateOf(VibeEntry vibeEntry) {
    return vibeEntry.getContent().getNudge();
  }

  @NonNull
  private Completable refreshSince(Instant instant) {
    // Each Response from getFeed goes to InstantMapper kind 1, which passes it with the instant to
    // fetchFeed.
    return this.database
        .getFeed()
        .flatMapCompletable(new InstantMapper(this, instant, 1));
  }

  @NonNull
  private Completable refreshFeedFrom(@NonNull final Instant instant) {
    // A missing stored expiry counts as Instant.EPOCH, so any later instant triggers a refresh;
    // with an expiry of 10:00, an instant of 10:05 refreshes and 09:59 does not.
    Single<Instant> pending = this.localStore.getFeedCacheExpiry().switchIfEmpty(Single.just(Instant.EPOCH));
    InstantMapper mapper = new InstantMapper(this, instant, 0);
    return pending.flatMapCompletable(mapper);
  }

  @Override
  public final Completable removeByKey(@NonNull String key) {
    return this.localStore.markDetailsOpened(key);
  }

  @Override
  public final Completable markSynced(@NonNull Instant instant) {
    return this.localStore.updateFeedActive(instant);
  }

  private static Stream streamItems(GroupsResponse groupsResponse) {
    return groupsResponse.getGroups().stream();
  }

  private CompletableSource persistCampaign(VibeEntry vibeEntry) {
    // fromCallable turns a null nudge template into an empty Maybe, so such an entry writes
    // nothing.
    Maybe content = Maybe.fromCallable(() -> extractPayload(vibeEntry));
    Maybe filtered = content.map(new JourneyDispatcher(17));
    DelegatingCallbacks saver = new DelegatingCallbacks(7, this, vibeEntry);
    return filtered.flatMapCompletable(saver);
  }

  private SingleSource findOffer(@NonNull final String offerId) {
    Maybe<BinaryPayload> cached = this.localStore.getVoucherById(offerId);
    return cached.toSingle();
  }

  @Override
  public final Completable removeItem(@NonNull final String offerId) {
    // The stored expiry is reset to EPOCH before a refresh against now; refresh errors end the
    // Completable normally because shouldRetry returns true for every throwable.
    return this.localStore
        .setFeedCacheExpiry(Instant.EPOCH)
        .andThen(refreshSince(Instant.now()).onErrorComplete(CampaignRepositoryImpl::shouldRetry));
  }

  private CompletableSource saveOffer(VibeEntry vibeEntry, Nudge2 nudge2,
      CommunityContent communityContent) {
    // Instant.ofEpochMilli reads lastUpdated and expires as milliseconds since the epoch; the
    // three flags start as false.
    return this.localStore.upsertFeedItems(
        new SensingSession(
            vibeEntry.getId(),
            nudge2.getType(),
            vibeEntry.getVibeType(),
            communityContent.getCommunityId(),
            vibeEntry.getConstraints(),
            Instant.ofEpochMilli(vibeEntry.getLastUpdated()),
            Instant.ofEpochMilli(vibeEntry.getExpires()),
            false,
            false,
            false));
  }

  private CompletableSource saveByKind(VibeEntry vibeEntry, CommunityContent communityContent) {
    Nudge2 nudge2 = communityContent.getContent();
    // The call is deferred, so MultiArgCallSupplier builds the entry write only at subscription,
    // and the nudge upsert below runs only after that write completes.
    Completable saveEntry = Completable.defer(new MultiArgCallSupplier(this, vibeEntry, nudge2, communityContent, 1));
    // The casts rely on the type: INFO content must be an InfoNudge2 and OFFER content a
    // NudgeOffer. Any other type completes without writing anything, not even the feed entry.
    switch (communityContent.getContent().getType()) {
      case INFO:
        return saveEntry.andThen(this.localStore.upsertInfoNudges(new NudgeStyleCampaign(
            vibeEntry.getId(),
            ((InfoNudge2) nudge2).getStyle(),
            ((InfoNudge2) nudge2).getTitle(),
            ((InfoNudge2) nudge2).getText(),
            ((InfoNudge2) nudge2).getDetailUrl(),
            ((InfoNudge2) nudge2).getBackgroundColor(),
            ((InfoNudge2) nudge2).getBackgroundColorGradient(),
            ((InfoNudge2) nudge2).getBackgroundImageUrl(),
            ((InfoNudge2) nudge2).getImageUrl(),
            ((InfoNudge2) nudge2).getImageDescription(),
            ((InfoNudge2) nudge2).getAnimationOverlayUrl(),
            ((InfoNudge2) nudge2).getActions())));
      case OFFER:
        return saveEntry.andThen(this.localStore.upsertOfferNudges(new CampaignNudge(
            vibeEntry.getId(),
            ((NudgeOffer) nudge2).getStyle(),
            ((NudgeOffer) nudge2).getTitle(),
            ((NudgeOffer) nudge2).getText(),
            ((NudgeOffer) nudge2).getDetailUrl(),
            ((NudgeOffer) nudge2).getBackgroundColor(),
            ((NudgeOffer) nudge2).getBackgroundColorGradient(),
            ((NudgeOffer) nudge2).getBackgroundImageUrl(),
            ((NudgeOffer) nudge2).getImageUrl(),
            ((NudgeOffer) nudge2).getImageDescription(),
            ((NudgeOffer) nudge2).getAnimationOverlayUrl(),
            ((NudgeOffer) nudge2).getActions(),
            ((NudgeOffer) nudge2).getOfferIcon(),
            ((NudgeOffer) nudge2).getOfferTitle(),
            ((NudgeOffer) nudge2).getOfferText(),
            ((NudgeOffer) nudge2).getRedeemText(),
            ((NudgeOffer) nudge2).getSecret(),
            ((NudgeOffer) nudge2).getExpires(),
            ((NudgeOffer) nudge2).getRedeemed())));
      default:
        return Completable.complete();
    }
  }

  private CompletableSource cacheResponse(Response response, Instant instant) {
    // When the header is present, the getMaxAge value parsed by CacheControl is added to instant
    // as milliseconds; for example, 60000 gives an expiry one minute after instant.
    String cacheControl = response.headers().get("cache-control");
    // Without a cache-control header the feed is kept for seven days.
    Instant expiry = cacheControl == null ? instant.plus(Duration.ofDays(7))
        : instant.plusMillis(CacheControl.parseCacheControl(cacheControl).getMaxAge());
    Completable clearFeed = this.localStore.deleteSyncedFeed();
    // A null body makes the Maybe empty, which becomes an IllegalStateException error before
    // anything is written.
    Single groups = Maybe.fromCallable(new IndexedCallable(response, 0))
        .switchIfEmpty(Single.error(new IllegalStateException("Unexpected, missing response body")));
    Flowable groupItems = groups.flattenStreamAsFlowable(new JourneyDispatcher(13));
    Flowable entries = groupItems.map(new JourneyDispatcher(14))
        .flatMap(new JourneyDispatcher(15), Integer.MAX_VALUE);
    io.reactivex.rxjava3.functions.Function persist = entry -> persistCampaignFor(this, (VibeEntry) entry);
    // The old feed is cleared only after every new entry is written. The sync mark, last-update
    // time and expiry come after the commit.
    return entries.flatMapCompletable(persist)
        .andThen(clearFeed)
        .andThen(this.localStore.markFeedSynced())
        .andThen(this.localStore.updateFeedActive(instant).onErrorComplete())
        .andThen(this.localStore.expireVoucherImages(instant))
        .andThen(this.localStore.setFeedCacheExpiry(expiry));
  }

  @Override
  public final Maybe<Instant> fetchLastUpdate(@NonNull Instant instant) {
    return this.localStore.getNextExpiration(instant);
  }

  private static MaybeSource firstOffer(List list) {
    // findAny may return any matching element; no match, or an empty list, gives an empty Maybe.
    return Maybe.fromOptional(list.stream().filter(new MonitoringAction(4)).findAny());
  }

  private CompletableSource cacheOffer(final String offerId, final Instant instant, final long ttlMillis,
      @NonNull ServiceHolder serviceHolder) {
    // The Single fails when the offer has no secondary config, because a Single cannot carry null.
    Single voucher = Single.fromCallable(new OfferValueCallable(serviceHolder, 0))
        .flatMap(new DelegatingCallbacks(6, this, serviceHolder));
    Single filtered = voucher.map(new JourneyDispatcher(16));
    OfferMapper mapper = new OfferMapper(this, offerId, instant, ttlMillis, 1);
    // OfferMapper kind 1 casts the mapped value to byte[], so the chain above must end in the
    // voucher bytes.
    return filtered.flatMapCompletable(mapper);
  }

  private CompletableSource cacheOfferData(final String offerId, final Instant instant, final long ttlMillis,
      final byte[] bytes) {
    // storeBytes runs only when the ActionScheduler calls the Supplier.
    return this.executor.schedule((io.reactivex.rxjava3.functions.Supplier) () -> storeBytes(offerId, bytes, instant, ttlMillis));
  }

  private CompletableSource storeBytes(String offerId, byte[] bytes, Instant instant, long ttlMillis) {
    // The voucher expires ttlMillis after instant; for example, 12:00 plus 86400000 ms expires at
    // 12:00 the next day. redeemedAt is set to instant only after the insert completes.
    return this.localStore
        .insertVouchers(new BinaryPayload(offerId, bytes, instant.plusMillis(ttlMillis)))
        .andThen(this.localStore.updateRedeemedAt(offerId, instant));
  }

  private CompletableSource fetchFeed(Instant instant, Response response) {
    return this.executor.schedule(new ContextCallSupplier(this, response, instant, 4));
  }

  private CompletableSource refreshIfExpired(Instant instant, Instant instant2) {
    // Only an instant strictly after the stored expiry triggers a fetch; equal times complete at
    // once.
    if (instant.isAfter(instant2)) {
      return refreshSince(instant);
    }
    return Completable.complete();
  }

  @Override
  public final Flowable<Long> countItems() {
    // LATEST keeps only the newest timestamp for a slow consumer instead of buffering every
    // change.
    return this.changes.toFlowable(BackpressureStrategy.LATEST);
  }

  @Override
  public final Single<BinaryPayload> fetchJourney(String offerId, Instant instant, long ttlMillis) {
    Maybe<BinaryPayload> cached = this.localStore.getVoucherById(offerId);
    List<String> ids = new ArrayList<>(1);
    // A null offerId throws NullPointerException here, at call time, before any subscription.
    ids.add(Objects.requireNonNull(offerId));
    // The offer is looked up only when no voucher is cached; if no feed row matches, the Single
    // fails with IllegalArgumentException.
    Single offer = this.localStore
        .getFeedByIds(Collections.unmodifiableList(ids))
        .flatMapMaybe(new JourneyDispatcher(12))
        .switchIfEmpty(Single.error(new IllegalArgumentException("Offer not found")));
    OfferMapper mapper = new OfferMapper(this, offerId, instant, ttlMillis, 0);
    // DispatchSupplier is deferred, so its Single is built only after the voucher has been cached.
    return cached.switchIfEmpty(offer.flatMapCompletable(mapper)
        .andThen(Single.defer(new DispatchSupplier(3, this, offerId))));
  }

  @Override
  public final Single<List<SensingSession>> fetchAlerts(Instant instant) {
    // Unlike in removeItem, refresh errors here propagate, and the local feed is then not read.
    return refreshFeedFrom(instant).andThen(this.localStore.getFeed());
  }

  @Override
  public final Single<List<ServiceHolder>> fetchPlaces(List<String> list) {
    return this.localStore.getFeedByIds(list);
  }

  private SingleSource mapOffer(ServiceHolder serviceHolder,
      CampaignNudge campaignNudge) {
    // Downloads the voucher image from the nudge's button URL, for the id of the offer's owner.
    return this.remote.fetchVoucherImage(
        campaignNudge.getButtonUrl(),
        serviceHolder.getOwner().getId());
  }

  private static boolean hasOfferData(ServiceHolder serviceHolder) {
    return serviceHolder.getSecondaryConfig() != null;
  }

  private static boolean isNetworkError(Throwable throwable) {
    // Returns true for any throwable, so every error counts as a network error.
    return true;
  }

  private static byte[] decodeBytes(TextDataResponse textDataResponse) {
    // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException.
    return Base64.decode(textDataResponse.getData(), 0);
  }

  public CampaignRepositoryImpl(
      FeedApi feedApi,
      VoucherImageApi voucherImageApi,
      VibeSyncApi campaignCache,
      ActionScheduler internalExecutor,
      LongValueSource longValueSource) {
    this.database = feedApi;
    this.remote = voucherImageApi;
    this.localStore = campaignCache;
    this.executor = internalExecutor;
    Observable tableChanges = longValueSource.getLongValues("feed", "offer_nudge", "info_nudge");
    // publish().refCount() shares one upstream subscription among all countItems subscribers; it
    // connects with the first subscriber and disconnects after the last one leaves.
    this.changes = tableChanges.publish().refCount();
  }

  public static CompletableSource refreshIfExpiredFor(CampaignRepositoryImpl repository,
      Instant instant, Instant instant2) {
    return repository.refreshIfExpired(instant, instant2);
  }

  public static CompletableSource cacheOfferFor(CampaignRepositoryImpl repository,
      String offerId, Instant instant, long ttlMillis, ServiceHolder serviceHolder) {
    return repository.cacheOffer(offerId, instant, ttlMillis, serviceHolder);
  }

  public static CompletableSource saveByKindFor(CampaignRepositoryImpl repository,
      VibeEntry vibeEntry, CommunityContent communityContent) {
    return repository.saveByKind(vibeEntry, communityContent);
  }

  public static CompletableSource persistCampaignFor(CampaignRepositoryImpl repository,
      VibeEntry vibeEntry) {
    return repository.persistCampaign(vibeEntry);
  }

  public static Stream streamItemsFor(GroupsResponse groupsResponse) {
    return streamItems(groupsResponse);
  }

  public static CompletableSource cacheOfferDataFor(long ttlMillis,
      CampaignRepositoryImpl repository, String offerId, Instant instant, byte[] bytes) {
    return repository.cacheOfferData(offerId, instant, ttlMillis, bytes);
  }

  public static boolean hasOfferDataFor(ServiceHolder serviceHolder) {
    return hasOfferData(serviceHolder);
  }

  public static CompletableSource saveOfferFor(CampaignRepositoryImpl repository,
      VibeEntry vibeEntry, Nudge2 nudge2, CommunityContent communityContent) {
    return repository.saveOffer(vibeEntry, nudge2, communityContent);
  }

  public static byte[] decodeBytesFor(TextDataResponse textDataResponse) {
    return decodeBytes(textDataResponse);
  }

  public static VersionedTemplate extractPayload(VibeEntry vibeEntry) {
    return templateOf(vibeEntry);
  }

  public static SingleSource findOfferFor(CampaignRepositoryImpl repository,
      @NonNull String offerId) {
    return repository.findOffer(offerId);
  }

  public static CompletableSource cacheResponseFor(CampaignRepositoryImpl repository,
      Instant instant, Response response) {
    return repository.fetchFeed(instant, response);
  }
}
