/*
 * Turns stored campaign sessions into UI nudges and offer redemptions, shows a nudge's detail
 * dialog, and runs a background loop that keeps stored states in step with the clock. The
 * constructor combines journey activity, foreground visibility and repository changes. Each
 * recomputation disposes the running loop and, when both flags hold, starts getNudges2, which
 * marks records synced, waits through emitAt and scheduleAt for the next change time, and repeats.
 * Reads go through campaignRepository.fetchPlaces and are mapped to Nudge or CommunityContent
 * values. Redemption publishes the session id on the changes subject and builds an analytics event
 * that may carry a location.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.model.domain.campaign.FillContent;
import com.cyletec.model.domain.campaign.InfoNudge;
import com.cyletec.model.domain.campaign.Nudge;
import com.cyletec.model.domain.campaign.Offer;
import com.cyletec.model.domain.campaign.OfferNudge;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.service.NudgeDetailDialog;
import com.cyletec.service.source.ActivityVisibilityTracker;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * Implements CampaignRepository2 on top of a TransitRepository; every method shares one background
 * subscription set and one id stream.
 */
public class NudgeManager implements CampaignRepository2 {
   // Request key shared with the nudge detail dialog for its fragment result.
   private static final String resultKey = "wa.request";

   /**
    * Holds the running sync loop. applySensingState clears it under the instance lock before
    * adding a new loop, so at most one loop started here is live at a time.
    */
   private final CompositeDisposable subscriptions = new CompositeDisposable();
   /**
    * Carries the session id of each offer redeemed through redeemOffer; observeUserId exposes it
    * read-only.
    */
   private final PublishSubject changes = PublishSubject.create();
   private final TransitRepository campaignRepository;
   private final InstantSupplier clock;
   private final ArrivalChecker redeemer;
   private final ActionHandler errors;
   private final LocationTracker locationSource;

   /**
    * Flowable.merge with a single clock.now() value gives combineLatest a third input at once.
    * combineLatest waits until every source has emitted, so this lets the two flags be applied
    * before countItems first emits. The third value itself is ignored.
    */
   public NudgeManager(VibeStatusProvider statusProvider, TransitRepository campaignRepository, InstantSupplier clock, ArrivalChecker redeemer, ActionHandler errors, LocationTracker locationSource) {
      this.campaignRepository = campaignRepository;
      this.clock = clock;
      this.redeemer = redeemer;
      this.errors = errors;
      this.locationSource = locationSource;
      // Sensing runs only while both flags are set; re-evaluated on every clock or repository change.
      Flowable.combineLatest(statusProvider.isJourneyActive(), ActivityVisibilityTracker.isForeground(),
            Flowable.merge(Flowable.just(clock.now()), campaignRepository.countItems()),
            (active, visible, ignored) -> active && visible)
            .flatMapCompletable(this::updateSensingState).subscribeOn(Schedulers.io()).subscribe();
   }

   /**
    * Completes when the dialog returns a SUCCESS result or triggers its completion callback, and
    * fails on any other result. Disposing it removes the result listener.
    */
   private static Completable awaitDetailsResult(String nudgeId, FragmentActivity activity) {
      return Completable.create(emitter -> showResultFragment(activity, nudgeId, emitter));
   }

   /**
    * Builds an ApiError from the failure and hands it to errors.handle; the returned source is
    * whatever that handler produces.
    */
   CompletableSource errorCompletable(Throwable error) {
      return this.errors.handle(() -> toErrorEvent(error));
   }

   /**
    * Runs in order: it first publishes the session id, ignoring any failure so the event still
    * goes out, then passes the location-tagged redemption event to errors.handle.
    */
   private Completable storeCampaign(SensingSession session) {
      return Completable.concatArray(Completable.fromAction(() -> this.emitCode(session)).onErrorComplete(), this.errors.handle(() -> this.loadCampaign(session)));
   }

   /**
    * Returns null when the owner's source is neither INFO nor OFFER or the matching config is
    * absent; fetchNudges relies on Maybe.fromCallable dropping those nulls. End times are
    * converted in the device's default zone.
    */
   public final Nudge toNudge(ServiceHolder data) {
      SensingSession owner = data.getOwner();
      if(ContentKind.INFO == owner.getSource()) {
         NudgeContent nudge = data.getPrimaryConfig();
         Instant nudgeTime = owner.getEndTime();
         String communityId = owner.getName();
         if(nudge == null) {
            return null;
         }
         return new InfoNudge(nudge.getId(), communityId, nudge.getStyle(), nudge.getTitle(), nudge.getText(), nudge.getAnimationOverlayUri(), nudge.getImageUri(), nudge.getImageDescription(),
               new FillContent.Builder().withImage(nudge.getBackgroundImageUri()).withColor(nudge.getBackgroundColor()).withGradient(nudge.getBackgroundColorGradient()).build(),
               nudgeTime != null ? LocalDateTime.ofInstant(nudgeTime, ZoneId.systemDefault()) : null);
      }
      if(ContentKind.OFFER == owner.getSource()) {
         BinaryPayload redemption = data.getTertiaryConfig();
         CampaignNudge offer = data.getSecondaryConfig();
         Instant nudgeTime = owner.getEndTime();
         Instant offerExpiration = redemption == null ? null : redemption.getTimestamp();
         String communityId = owner.getName();
         // The offer is valid until the redemption payload's timestamp when a payload exists,
         // otherwise until the offer's start time. It counts as redeemed once the offer has an end
         // time.
         if(offer != null) {
            return new OfferNudge(offer.getId(), communityId, offer.getStyle(), offer.getTitle(), offer.getText(), offer.getAnimationOverlayUri(), offer.getImageUri(), offer.getImageDescription(),
                  new FillContent.Builder().withImage(offer.getBackgroundImageUri()).withColor(offer.getBackgroundColor()).withGradient(offer.getBackgroundColorGradient()).build(),
                  nudgeTime != null ? LocalDateTime.ofInstant(nudgeTime, ZoneId.systemDefault()) : null,
                  new Offer.Builder(offer.getTitle2(), offer.getSubtitle(), offer.getImageUri2())
                        .validUntil(offerExpiration == null ? offer.getStartTime() : offerExpiration)
                        .withRedeemedState(offer.getEndTime() != null).build());
         }
      }
      return null;
   }

   CompletableSource updateSensingState(Boolean enabled) {
      return Completable.fromAction(() -> this.applySensingState(enabled));
   }

   /**
    * Picks any holder with a secondary (offer) config, not necessarily the first; empty when none
    * has one.
    */
   static MaybeSource findAnyNudge(List<ServiceHolder> nudges) {
      return Maybe.fromOptional(nudges.stream().filter(NudgeManager::hasNudge).findAny());
   }

   @Override
   public final Completable subscribe(String nudgeId) {
      // A missing activity, or one that is not a FragmentActivity, becomes an
      // IllegalStateException. Work then moves to the Android main thread, because the fragment
      // manager and the dialog must be used there. failWith reports any failure and still passes
      // it on to the subscriber.
      Maybe<Activity> currentActivity = ActivityVisibilityTracker.activityObservable();
      var fragmentActivity = currentActivity.flatMap(NudgeManager::deferFragmentActivity)
            .switchIfEmpty(Single.error(new IllegalStateException("Unable to show NudgeDetailFragment, current activity / support fragment manager unavailable")))
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
      var shown = fragmentActivity.flatMapCompletable(activity -> this.showDetails(nudgeId, (FragmentActivity) activity));
      return shown.onErrorResumeNext(this::failWith);
   }

   private CompletableSource showDetails(String nudgeId, FragmentActivity activity) {
      return awaitDetailsResult(nudgeId, activity);
   }

   /**
    * Deferred so that scheduleAt reads the clock when this step is subscribed, not when the chain
    * is built.
    */
   CompletableSource emitAt(Instant firstStart) {
      return Completable.defer(() -> this.scheduleAt(firstStart));
   }

   @Override
   public final Single<List<Nudge>> getNudges() {
      Single<List<SensingSession>> sessions = this.campaignRepository.fetchAlerts(this.clock.now());
      var flattened = sessions.flattenAsObservable(list -> list);
      // Keeps only sessions that checkOnTime accepts against their end time and state; a check
      // that errors just drops that session.
      var active = flattened.flatMapMaybe(this::filterActive, false);
      // The surviving ids are looked up in a single fetchPlaces call and mapped by toNudge.
      return active.map(SensingSession::getId).toList().flatMap(this::fetchNudgesLater);
   }

   CompletableSource scheduleAt(Instant startAt) {
      Instant now = this.clock.now();
      // Example: now 12:00:00 and startAt 12:00:05 give a 5000 ms timer on the computation
      // scheduler before the next getNudges2 pass. A startAt at or before now runs the pass at
      // once.
      if(now.isBefore(startAt)) {
         long delayMs = Duration.between(now, startAt).toMillis();
         return Completable.timer(delayMs, TimeUnit.MILLISECONDS, Schedulers.computation()).andThen(this.getNudges2());
      }
      return this.getNudges2();
   }

   @Override
   public final Flowable<String> observeUserId() {
      // BUFFER keeps every id until a slow subscriber requests it. As with any PublishSubject,
      // subscribers only see ids emitted after they subscribe.
      return this.changes.hide().toFlowable(BackpressureStrategy.BUFFER);
   }

   public final Maybe<CommunityContent> toContent(ServiceHolder data) {
      return Maybe.create(emitter -> deliverNudge(data, emitter));
   }

   @Override
   public final Maybe<BinaryPayload> observeCampaign(String nudgeId) {
      // Returns the stored redemption payload when one exists. Otherwise it fetches one for an
      // offer that checkOnTime accepts against its end time plus 30 minutes. The result is empty
      // when no holder has an offer, the offer has no end time, or the check rejects it.
      var nudge = this.campaignRepository.fetchPlaces(java.util.List.of(nudgeId)).flatMapMaybe(NudgeManager::findAnyNudge);
      return nudge.flatMap(data -> this.refreshNudge(nudgeId, (ServiceHolder) data));
   }

   private static MaybeSource deferFragmentActivity(Activity activity) {
      return Maybe.defer(() -> asFragmentActivity(activity));
   }

   CompletableSource failWith(Throwable error) {
      // Reports the error first, then re-emits the same error so callers still fail.
      return Completable.defer(() -> this.errorCompletable(error)).andThen(Completable.error(error));
   }

   @Override
   public final Flowable<Long> observeVersion() {
      return this.campaignRepository.countItems();
   }

   /**
    * Activities without a support fragment manager give empty, which subscribe turns into its
    * IllegalStateException.
    */
   private static MaybeSource asFragmentActivity(Activity activity) {
      if(activity instanceof FragmentActivity) {
         return Maybe.just((FragmentActivity)activity);
      }
      return Maybe.empty();
   }

   private SingleSource redeemNudge(String nudgeId, ServiceHolder data) {
      // An existing redemption payload (the tertiary config) is reused. Maybe.fromCallable is
      // empty on null, so resolveOffer fetches a new payload only when there is none.
      return Maybe.fromCallable(data::getTertiaryConfig).switchIfEmpty(Single.defer(() -> this.resolveOffer(data, nudgeId)));
   }

   private MaybeSource awaitLocation() {
      // Waits at most 5 seconds for a location sample.
      return this.locationSource.locationsWithTimeout(5L, TimeUnit.SECONDS);
   }

   private MaybeSource<SensingSession> filterActive(SensingSession session) {
      // Errors become empty so that one failing check does not fail the whole getNudges list.
      return this.redeemer.checkOnTime(session, session.getEndTime(), session.getState()).onErrorComplete();
   }

   static SingleSource firstOfferOrError(List<ServiceHolder> offers) {
      // Fails with IllegalArgumentException when no holder carries an offer config.
      return Maybe.fromOptional(offers.stream().filter(NudgeManager::hasOffer).findAny())
            .switchIfEmpty(Single.error(new IllegalArgumentException("Offer not found")));
   }

   @Override
   public final Single<BinaryPayload> getSubscription(String nudgeId) {
      // The chain finds the offer holder, then reuses or fetches its redemption payload, then
      // requires checkOnTime to accept the payload's timestamp. The side effects in redeemOffer
      // run only when a new payload is fetched.
      return this.campaignRepository.fetchPlaces(java.util.List.of(nudgeId)).flatMap(NudgeManager::firstOfferOrError).flatMap(data -> this.redeemNudge(nudgeId, (ServiceHolder) data)).flatMap(payload -> this.expireOffer((BinaryPayload) payload));
   }

   private MaybeSource pollOffer(String offerId, CampaignNudge offer) {
      // An offer without an end time is treated as unredeemed, as in toNudge, and yields empty.
      if(offer.getEndTime() == null) {
         return Maybe.empty();
      }
      // Redemption stays valid for 30 minutes.
      Instant expiresAt = offer.getEndTime().plusMillis(1800000L);
      Maybe<CampaignNudge> validOffer = this.redeemer.checkOnTime(offer, expiresAt, null);
      return validOffer.flatMapSingle(checkedOffer -> this.expireBetween(offerId, offer, checkedOffer));
   }

   private static SingleSource toErrorEvent(Throwable error) {
      // Wraps any throwable in an unclassified ApiError with a fixed message.
      return Single.just(((ApiError.UnclassifiedErrorBuilder) new ApiError.UnclassifiedErrorBuilder(error).withMessage("Error when trying to show nudge details")).build());
   }

   private SingleSource loadCampaign(SensingSession session) {
      var location = Maybe.defer(this::awaitLocation);
      // A location failure, timeout or conversion error becomes empty, and empty becomes
      // GeoCoordinates.MISSING. The redemption event is then built either way, just without a
      // location.
      return location.map(sample -> LocationUtils.toCoordinates((android.location.Location) sample)).onErrorComplete().switchIfEmpty(Single.just(GeoCoordinates.MISSING)).flatMap(coordinates -> redemptionEvent(session, (GeoCoordinates) coordinates));
   }

   public static boolean hasOffer(ServiceHolder holder) {
      // True when the holder has a secondary (offer) config.
      return holder.getSecondaryConfig() != null;
   }

   private SingleSource fetchNudgesLater(List<String> ids) {
      return Single.defer(() -> this.fetchNudges(ids));
   }

   void emitCode(SensingSession session) {
      // Publishes the session id to observeUserId subscribers on the caller's thread.
      this.changes.onNext(session.getId());
   }

   private MaybeSource refreshNudge(String communityId, ServiceHolder data) {
      Maybe redemption = Maybe.fromCallable(data::getTertiaryConfig);
      var offer = Maybe.fromCallable(data::getSecondaryConfig);
      // Prefers an existing redemption payload; only when it is null does it poll the offer
      // config, and a null offer also gives empty.
      return redemption.switchIfEmpty(offer.flatMap(campaignOffer -> this.pollOffer(communityId, campaignOffer)));
   }

   public static boolean hasNudge(ServiceHolder holder) {
      // Tests the same secondary config as hasOffer.
      return holder.getSecondaryConfig() != null;
   }

   @Override
   public final Single<CommunityContent> getCampaign(String nudgeId) {
      Single<List<ServiceHolder>> nudges = this.campaignRepository.fetchPlaces(java.util.List.of(nudgeId));
      var flattened = nudges.flattenAsObservable(list -> list);
      var first = flattened.firstElement();
      // Only the first holder returned is converted. The call fails with IllegalArgumentException
      // when none is returned or that holder has neither config.
      return first.flatMap(this::toContent).switchIfEmpty(Single.error(new IllegalArgumentException("Nudge not found")));
   }

   private SingleSource redeemAt(CampaignNudge offer, String nudgeId) {
      // The redemption time is the offer's recorded end time, or the current time when it has
      // none. It is passed with the same 1,800,000 ms (30 minute) window.
      Instant redeemedAt = offer.getEndTime() == null ? this.clock.now() : offer.getEndTime();
      return this.campaignRepository.fetchJourney(nudgeId, redeemedAt, 1800000L);
   }

   private SingleSource expireOffer(BinaryPayload payload) {
      // An empty result from checkOnTime at the payload's timestamp is treated as expired.
      return this.redeemer.checkOnTime(payload, payload.getTimestamp(), null)
            .switchIfEmpty(Single.error(new IllegalStateException("Offer has expired and can no longer be redeemed")));
   }

   private static SingleSource redemptionEvent(SensingSession session, GeoCoordinates coordinates) {
      return Single.create(emitter -> emitOfferRedemption(session, coordinates, emitter));
   }

   SingleSource redeemOffer(ServiceHolder supplier, BinaryPayload payload) {
      // Emits the payload only after storeCampaign has completed for the holder's session.
      return this.storeCampaign(supplier.getOwner()).andThen(Single.just(payload));
   }

   private SingleSource resolveOffer(ServiceHolder data, String placeId) {
      CampaignNudge offer = data.getSecondaryConfig();
      // The holder came through firstOfferOrError, so its offer config is expected to be non-null;
      // otherwise this fails fast with NullPointerException.
      Objects.requireNonNull(offer);
      return Single.just(offer).flatMap(it -> this.retryOffer(placeId, data, it));
   }

   private SingleSource expireBetween(String subscriptionId, CampaignNudge journey, CampaignNudge offer) {
      // Unlike redeemAt, this always uses the journey's end time, which pollOffer has already
      // checked is non-null.
      return this.campaignRepository.fetchJourney(subscriptionId, journey.getEndTime(), 1800000L);
   }

   private SingleSource retryOffer(String voucherId, ServiceHolder data, CampaignNudge offer) {
      return Single.defer(() -> this.redeemAt(offer, voucherId)).flatMap(payload -> this.redeemOffer(data, (BinaryPayload) payload));
   }

   private SingleSource fetchNudges(List<String> journeys) {
      // An empty id list returns an empty result without calling the repository.
      if(journeys.isEmpty()) {
         return Single.just(Collections.emptyList());
      }
      Single<List<ServiceHolder>> nudges = this.campaignRepository.fetchPlaces(journeys);
      var flattened = nudges.flattenAsObservable(list -> list);
      // Holders whose toNudge result is null are dropped, because Maybe.fromCallable completes
      // empty on null.
      return flattened.flatMapMaybe(holder -> Maybe.fromCallable(() -> this.toNudge(holder))).toList();
   }

   private static void showResultFragment(FragmentActivity activity, String voucherId, CompletableEmitter emitter) {
      FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
      String requestKey = resultKey;
      // The listener is tied to the activity's lifecycle and is registered before the dialog is
      // shown. Registering again under the same resultKey replaces any earlier listener on this
      // fragment manager.
      supportFragmentManager.setFragmentResultListener(requestKey, activity, (key, bundle) -> deliverFragmentResult(emitter, key, bundle));
      emitter.setDisposable(Disposable.fromAction(() -> clearResultListener(supportFragmentManager)));
      // The callback handed to the dialog completes the request unless the emitter is already
      // disposed.
      NudgeDetailDialog.newInstance(requestKey, voucherId, () -> completeIfNotDone(emitter))
            .show(supportFragmentManager, null);
   }

   private static void clearResultListener(FragmentManager fragmentManager) {
      fragmentManager.clearFragmentResultListener(resultKey);
   }

   private static void emitOfferRedemption(SensingSession data, GeoCoordinates location, SingleEmitter emitter) {
      // The event carries the session's label, id, source and name.
      AnalyticsEvent.CampaignUsageBuilder builder = (AnalyticsEvent.CampaignUsageBuilder) new AnalyticsEvent.CampaignUsageBuilder(data.getLabel(), data.getId(), data.getSource())
            .communityId(data.getName()).action(AnalyticsEvent.CampaignUsageAction.OFFER_REDEEMED)
            .name("Voucher redeemed");
      // The user location is attached only when a real fix was obtained, not the MISSING marker.
      if(!GeoCoordinates.MISSING.equals(location)) {
         builder.setUserLocation(location);
      }

      AnalyticsEvent sample = builder.build();
      emitter.onSuccess(sample);
   }

   private static void deliverNudge(ServiceHolder data, MaybeEmitter emitter) {
      NudgeContent nudge = data.getPrimaryConfig();
      Nudge2 nudgePayload;
      // An info config takes precedence over an offer config; with neither, the Maybe completes
      // empty.
      if(nudge == null) {
         CampaignNudge offer = data.getSecondaryConfig();
         if(offer == null) {
            emitter.onComplete();
            return;
         }

         Instant validUntil;
         // A redeemed offer stays valid for 30 minutes after its end time, so an end time of 09:15
         // gives 09:45. An unredeemed offer uses its start time.
         if(offer.getEndTime() == null) {
            validUntil = offer.getStartTime();
         } else {
            validUntil = offer.getEndTime().plusMillis(1800000L);
         }
         nudgePayload = new NudgeOffer(offer.getStyle(), offer.getTitle(), offer.getText(), offer.getDetailUri(), offer.getBackgroundColor(), offer.getBackgroundColorGradient(), offer.getBackgroundImageUri(), offer.getImageUri(), offer.getImageDescription(), offer.getAnimationOverlayUri(),
               offer.getImageUri2(), offer.getTitle2(), offer.getSubtitle(), offer.getButtonText(), offer.getButtonUrl(), validUntil, offer.getEndTime());
      } else {
         nudgePayload = new InfoNudge2(nudge.getStyle(), nudge.getTitle(), nudge.getText(), nudge.getDetailUri(), nudge.getBackgroundColor(), nudge.getBackgroundColorGradient(), nudge.getBackgroundImageUri(), nudge.getImageUri(), nudge.getImageDescription(), nudge.getAnimationOverlayUri());
      }

      CommunityContent event = new CommunityContent(data.getOwner().getName(), nudgePayload);
      emitter.onSuccess(event);
   }

   void applySensingState(Boolean enabled) {
      // Synchronized so that concurrent toggles cannot interleave the clear and the add. Each call
      // disposes the running loop first, so even a repeated true restarts it from markSynced.
      // Errors end the loop quietly until the next toggle.
      synchronized(this) {
         this.subscriptions.clear();
         if(enabled) {
            this.subscriptions.add(this.getNudges2().onErrorComplete(error -> true).subscribeOn(Schedulers.newThread()).subscribe(() -> {}));
         }
      }
   }

   private static void completeIfNotDone(CompletableEmitter emitter) {
      if(!emitter.isDisposed()) {
         emitter.onComplete();
      }
   }

   private static void deliverFragmentResult(CompletableEmitter emitter, String requestKey, Bundle bundle) {
      if(resultKey.equals(requestKey)) {
         // SUCCESS takes precedence over ERROR when both keys are present. A bundle with neither
         // key fails with its contents in the message.
         if(bundle.containsKey("SUCCESS")) {
            emitter.onComplete();
         } else {
            IllegalStateException error;
            if(bundle.containsKey("ERROR")) {
               error = new IllegalStateException(bundle.getString("ERROR", "Unknown error"));
            } else {
               error = new IllegalStateException("Unexpected result: " + bundle);
            }

            emitter.onError(error);
         }
      }
   }

   // Updates the stored states for now, then waits for the next change time and repeats.
   private Completable getNudges2() {
      Completable update = this.campaignRepository.markSynced(this.clock.now());
      // When fetchLastUpdate yields no next time the fallback is also empty, so flatMapCompletable
      // completes and the loop stops.
      var nextChange = this.campaignRepository.fetchLastUpdate(this.clock.now()).switchIfEmpty(Completable.fromAction(() -> {}).toMaybe());
      return update.andThen(nextChange.flatMapCompletable(this::emitAt));
   }

    /** No-op that ActionRunnable runs when a nudge is delivered or dismissed. */
    static void ignoreEvent() {
    }

   /**
    * Public static bridge to the private toErrorEvent.
    */
   public static SingleSource toErrorEventOf(Throwable error) {
      return toErrorEvent(error);
   }

   /**
    * Public static bridge to the given manager's private awaitLocation.
    */
   public static MaybeSource awaitLocationOf(NudgeManager manager) {
      return manager.awaitLocation();
   }

   /**
    * Public static bridge to the private asFragmentActivity.
    */
   public static MaybeSource asFragmentActivityOf(Activity activity) {
      return asFragmentActivity(activity);
   }

   // ResultDispatch kinds 0 to 3: the lambdas of refreshNudge, observeCampaign, subscribe and getSubscription.
   public static MaybeSource handleNudge(CampaignNudge offer, NudgeManager manager, String offerId) {
      // Forwards to pollOffer with the arguments reordered.
      return manager.pollOffer(offerId, offer);
   }

   public static MaybeSource handleService(ServiceHolder data, NudgeManager manager, String nudgeId) {
      // Forwards to refreshNudge with the arguments reordered.
      return manager.refreshNudge(nudgeId, data);
   }

   public static CompletableSource handleFragmentResult(NudgeManager manager, String nudgeId, FragmentActivity activity) {
      // Forwards to showDetails, which waits for the detail dialog's result.
      return manager.showDetails(nudgeId, activity);
   }

   public static SingleSource handleServiceUpdate(ServiceHolder data, NudgeManager manager, String nudgeId) {
      // Forwards to redeemNudge with the arguments reordered.
      return manager.redeemNudge(nudgeId, data);
   }
}
