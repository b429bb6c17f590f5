/*
 * Selects the journey bookmark that counts as current, publishes it as an observable state and
 * keeps it fresh. While active, each value from the bookmark store triggers a shared sync that
 * runs refresh, so triggers arriving during a run join it. refresh fetches bookmarks between now
 * minus the minimum delay and now plus the maximum delay, picks one by in-progress, next-departure
 * and last-arrival rules, checks it against the newest overlapping bookmark of its journey, and
 * stores the result. Storing a bookmark schedules a timer that re-syncs, blocking, once its
 * arrival plus the minimum delay has passed.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.assistance.AssistanceState;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.context.ActiveJourneyState;
import com.cyletec.model.domain.journey.VibeJourney;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;

/**
 * Tracks the journey bookmark that is currently active for the user.
 */
public final class JourneyBookmarkManager {

  /**
   * Its minimum delay serves both as the backward window of refresh and as the grace period after
   * arrival; its maximum delay is the forward window.
   */
  private final DelayPolicy config;
  private final VibeJourneyBookmarkRepository journeyRepository;
  private final LongValueSource bookmarkStore;
  private final InstantSupplier clock;
  /**
   * Holds the store subscriptions made by setActive(true); setActive(false) clears rather than
   * disposes it, so the manager can be activated again.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Starts at NOT_ACTIVE and, as a BehaviorSubject, replays the latest state to each new observer.
   */
  private final BehaviorSubject<ActiveJourneyState> stateSubject =
      BehaviorSubject.createDefault(ActiveJourneyState.NOT_ACTIVE);

  /**
   * Timer for the selected bookmark's expiry; replaced on every state update and cancelled on
   * deactivation.
   */
  private CompletableTimeout.TimeoutSubscriber expiryTimer;
  /**
   * Run shared by concurrent sync triggers, built lazily under the instance lock and reset to null
   * when the run ends or is cancelled.
   */
  private Completable sync;

  /**
   * Creates a new instance.
   *
   * @param config            the manager configuration
   * @param journeyRepository journey repository
   * @param bookmarkStore     source of stored values observed for bookmark changes
   * @param clock             the clock providing the current time
   */
  public JourneyBookmarkManager(
      DelayPolicy config,
      VibeJourneyBookmarkRepository journeyRepository,
      LongValueSource bookmarkStore,
      InstantSupplier clock) {
    this.config = config;
    this.journeyRepository = journeyRepository;
    this.bookmarkStore = bookmarkStore;
    this.clock = clock;
  }

  /**
   * Refreshes the observable state stored inside this manager.
   *
   * @return an action which can be subscribed to trigger the refresh
   */
  public Completable refresh() {
    // Taking the time once keeps the window, the selection and the expiry on the same instant;
    // with a minimum delay of 30 minutes and a maximum of 2 hours at 12:00, bookmarks between
    // 11:30 and 14:00 are requested.
    var currentTime = clock.now();
    var minTimestamp = currentTime.minus(config.getMinDelay());
    var maxTimestamp = currentTime.plus(config.getMaxDelay());
    // When no bookmark is selected the empty result becomes NOT_ACTIVE, so a state is always
    // stored.
    return journeyRepository.getBookmarksBetween(minTimestamp, maxTimestamp)
        .flatMapMaybe(bookmarksList -> selectCurrentBookmark(
            currentTime, bookmarksList))
        .map(ActiveJourneyState::new)
        .switchIfEmpty(Single.just(ActiveJourneyState.NOT_ACTIVE))
        .flatMapCompletable(state -> saveState(currentTime, state));
  }

  /**
   * Provides the current state of the active bookmark.
   *
   * @return an observable flow of changing journey states
   */
  public Observable<ActiveJourneyState> getState() {
    // distinctUntilChanged drops repeated equal states, such as NOT_ACTIVE stored twice, and hide
    // keeps callers from reaching the subject.
    return stateSubject.distinctUntilChanged().hide();
  }

  /**
   * Provides the assistance state derived from the current journey state.
   *
   * @return an observable flow of assistance states
   * @deprecated should not be used anymore
   */
  @Deprecated(forRemoval = true)
  public Observable<AssistanceState> getAssistanceState() {
    Observable<ActiveJourneyState> states = getState();
    // With delayErrors false, an error in any single assistance lookup ends the whole flow.
    return states.flatMapSingle(this::getAssistance, false);
  }

  /**
   * This method can be used to switch the bookmark manager on or off. When the bookmark
   * manager is switched off, all subscriptions are cleared and the state is reset.
   *
   * @param isActive should the manager be running or not
   */
  public void setActive(boolean isActive) {
    // Holding the instance lock serialises activation with getSync and clearSync, which take the
    // same lock.
    synchronized (this) {
      if (isActive) {
        Observable<Long> values = bookmarkStore.getLongValues("journey_bookmark", "fact");
        // onErrorComplete turns a failed sync into completion, so one failed refresh does not end
        // the store subscription; calling setActive(true) twice adds a second subscription.
        disposables.add(
            values.flatMapCompletable(fact -> Completable.wrap(onFactChanged(fact)).onErrorComplete())
                .subscribeOn(Schedulers.io())
                .subscribe(JourneyBookmarkManager::noOp, JourneyBookmarkManager::ignoreError)
        );
      } else {
        // Clear all active subscriptions.
        disposables.clear();
        // Clear any trace of a connected bookmark.
        stateSubject.onNext(ActiveJourneyState.NOT_ACTIVE);
        // Cancelling the pending timer keeps it from re-syncing after deactivation.
        if (expiryTimer != null) {
          expiryTimer.cancel();
          expiryTimer = null;
        }
      }
    }
  }

  static void noOp() {
    // Nothing to do.
  }

  private static void ignoreError(Throwable error) {
    // Errors are ignored.
  }

  /**
   * The stored value is ignored; every change just joins or starts the shared sync.
   */
  CompletableSource onFactChanged(Long factTimestamp) {
    return getSync();
  }

  /**
   * Runs when the expiry timer fires: it drops the timer reference, then blocks until a sync
   * finishes, whose saveState schedules the next timer; a failing sync rethrows here.
   */
  private void reset() {
    expiryTimer = null;
    getSync().blockingAwait();
  }

  private Completable getSync() {
    synchronized (this) {
      if (sync == null) {
        // publish().refCount() makes every subscriber during a run share one refresh, and
        // ignoreElements exposes it as a Completable because runSync never emits items.
        sync = Observable.create(this::runSync).publish().refCount().ignoreElements();
      }
      return sync;
    }
  }

  private void runSync(ObservableEmitter<Object> emitter) {
    // The emitter completes or fails with the refresh; its cancellable runs both on termination
    // and on disposal, clearing the cached sync so the next trigger starts a fresh refresh.
    Disposable subscription = refresh().subscribeOn(Schedulers.io())
        .subscribe(emitter::onComplete, emitter::onError);
    emitter.setCancellable(() -> clearSync(subscription));
  }

  private void clearSync(Disposable disposable) {
    synchronized (this) {
      disposable.dispose();
      sync = null;
    }
  }

  private MaybeSource<VibeJourneyBookmark> getAllBookmarks() {
    // The clock's current epoch milliseconds are passed as the bookmark id.
    return journeyRepository.getBookmarkById(clock.toEpochMillis());
  }

  void updateState(ActiveJourneyState newState, Instant currentTime) {
    stateSubject.onNext(newState);
    scheduleExpiry(newState.getBookmark(), currentTime);
  }

  CompletableSource saveState(Instant currentTime, ActiveJourneyState state) {
    return Completable.fromAction(() -> updateState(state, currentTime));
  }

  private void scheduleExpiry(VibeJourneyBookmark bookmark, Instant now) {
    // An earlier timer is cancelled even when the new state has no bookmark, so NOT_ACTIVE leaves
    // no timer running.
    if (expiryTimer != null) {
      expiryTimer.cancel();
    }
    if (bookmark == null) {
      return;
    }
    // The arrival time is a LocalDateTime, so now is converted in the system default zone; with
    // now 12:00, arrival 12:40 and a minimum delay of 30 minutes, the timer fires after 70
    // minutes.
    var nowLocal = LocalDateTime.ofInstant(now, ZoneId.systemDefault());
    var expiryIn = Duration.between(nowLocal, bookmark.getJourney().getArrivalTime())
        .plus(config.getMinDelay());
    expiryTimer = CompletableTimeout.withTimeout(this::reset, expiryIn);
  }

  Maybe<VibeJourneyBookmark> selectCurrentBookmark(
      Instant time,
      List<VibeJourneyBookmark> bookmarks) {
    if (bookmarks == null || bookmarks.isEmpty()) {
      return Maybe.empty();
    }
    // A single bookmark is taken regardless of time and kept only if the newest overlapping
    // bookmark of its journey is that same bookmark.
    if (bookmarks.size() == 1) {
      return Maybe.defer(() -> findAnyBookmark(bookmarks));
    }
    var timestamp = LocalDateTime.ofInstant(time, ZoneId.systemDefault());
    // With several, the rules run in order and each is deferred, so its repository lookups happen
    // only if the previous rule came up empty. Comparisons are strict, so a journey departing
    // exactly at the timestamp matches neither the in-progress nor the next-departure rule.
    return Maybe.defer(() -> findLatestBookmark(bookmarks, timestamp))
        .switchIfEmpty(Maybe.defer(() -> findNextDeparture(bookmarks, timestamp)))
        .switchIfEmpty(Maybe.defer(() -> findLastArrival(bookmarks, timestamp)));
  }

  /**
   * Selects the newest bookmark of the given list overlapping the given bookmark.
   *
   * @param bookmark  the bookmark to start from
   * @param bookmarks the bookmarks to choose from
   * @return a single emitting the selected bookmark
   */
  public static Single<VibeJourneyBookmark> selectNewestOverlapping(
      VibeJourneyBookmark bookmark,
      List<VibeJourneyBookmark> bookmarks) {
    // Bookmarks created later than the given one are walked in creation order, and each whose
    // journey overlaps the current selection replaces it, so overlap is checked against the latest
    // replacement. For example, A created first for 9:00-10:00, B for 9:30-10:30 and C for
    // 10:15-11:00 ends at C, though C does not overlap A. The given bookmark is emitted when none
    // qualify.
    return Single.create(emitter -> emitNearestBookmark(bookmark, bookmarks, emitter));
  }

  private static void emitNearestBookmark(VibeJourneyBookmark currentBookmark,
      List<VibeJourneyBookmark> refreshedBookmarks,
      SingleEmitter<VibeJourneyBookmark> result) {
    // A one-element array lets the lambda replace the selection, since captured locals must be
    // effectively final.
    var selection = new VibeJourneyBookmark[] { currentBookmark };
    refreshedBookmarks.stream()
        .sorted(Comparator.comparing(VibeJourneyBookmark::getCreatedTimestamp))
        .filter(bookmark -> isNewer(currentBookmark, bookmark))
        .forEach(overlapping -> JourneyBookmarkManager.selectOverlapping(selection, overlapping));
    var bookmark = selection[0];
    result.onSuccess(bookmark);
  }

  private static void selectOverlapping(VibeJourneyBookmark[] next, VibeJourneyBookmark current) {
    var nextJourney = next[0].getJourney();
    var currentJourney = current.getJourney();
    // Both bounds are strict, so journeys that merely touch, one arriving exactly when the other
    // departs, do not overlap.
    if (currentJourney.getArrivalTime().isAfter(nextJourney.getDepartureTime())
        && currentJourney.getDepartureTime().isBefore(nextJourney.getArrivalTime())) {
      next[0] = current;
    }
  }

  static boolean isNewer(VibeJourneyBookmark bookmark,
      VibeJourneyBookmark otherBookmark) {
    // Equal creation timestamps count as not newer.
    return otherBookmark.getCreatedTimestamp() > bookmark.getCreatedTimestamp();
  }

  private MaybeSource<VibeJourneyBookmark> findAnyBookmark(List<VibeJourneyBookmark> bookmarks) {
    return Maybe.fromOptional(bookmarks.stream().findAny())
        .flatMap(bookmark -> refreshAnyBookmark(bookmarks, bookmark));
  }

  MaybeSource<VibeJourneyBookmark> findLatestBookmark(List<VibeJourneyBookmark> bookmarks,
      LocalDateTime timestamp) {
    // Among journeys in progress the most recently created bookmark wins, not the one that
    // departed last.
    return Maybe.fromOptional(bookmarks.stream()
        .filter(bookmark -> isInProgress(timestamp, bookmark))
        .max(Comparator.comparing(VibeJourneyBookmark::getCreatedTimestamp)))
        .flatMap(bookmark -> refreshLatestBookmark(timestamp, bookmark));
  }

  MaybeSource<VibeJourneyBookmark> findNextDeparture(List<VibeJourneyBookmark> bookmarks,
      LocalDateTime timestamp) {
    // Among future departures the earliest one wins.
    return Maybe.fromOptional(bookmarks.stream()
        .filter(bookmark -> isDepartureAfter(timestamp, bookmark))
        .min(
            Comparator.comparing(VibeJourneyBookmark::getJourney,
            Comparator.comparing(VibeJourney::getDepartureTime))))
        .flatMap(bookmark -> refreshNextBookmark(bookmarks, bookmark));
  }

  MaybeSource<VibeJourneyBookmark> findLastArrival(List<VibeJourneyBookmark> bookmarks,
      LocalDateTime timestamp) {
    // Among past arrivals the most recent arrival wins.
    return Maybe.fromOptional(bookmarks.stream()
        .filter(bookmark -> isArrivalBefore(timestamp, bookmark))
        .max(
            Comparator.comparing(VibeJourneyBookmark::getJourney,
            Comparator.comparing(VibeJourney::getArrivalTime))))
        .flatMap(bookmark -> refreshLastBookmark(bookmarks, bookmark));
  }

  // Reloads the bookmarks of the journey and keeps the selection only if it is still listed
  private MaybeSource<VibeJourneyBookmark> refreshAnyBookmark(List<VibeJourneyBookmark> bookmarks,
      VibeJourneyBookmark bookmark) {
    return journeyRepository.getJourneyBookmarks(bookmark.getJourney())
        .flatMap(journeyBookmarks -> selectNewestOverlapping(bookmark, journeyBookmarks))
        .filter(bookmarks::contains);
  }

  private MaybeSource<VibeJourneyBookmark> refreshNextBookmark(List<VibeJourneyBookmark> bookmarks,
      VibeJourneyBookmark bookmark) {
    // An empty result here, when the newest overlapping bookmark is not in the list, lets
    // selection fall through to findLastArrival.
    return journeyRepository.getJourneyBookmarks(bookmark.getJourney())
        .flatMap(journeyBookmarks -> selectNewestOverlapping(bookmark, journeyBookmarks))
        .filter(bookmarks::contains);
  }

  private MaybeSource<VibeJourneyBookmark> refreshLastBookmark(List<VibeJourneyBookmark> bookmarks,
      VibeJourneyBookmark bookmark) {
    return journeyRepository.getJourneyBookmarks(bookmark.getJourney())
        .flatMap(journeyBookmarks -> selectNewestOverlapping(bookmark, journeyBookmarks))
        .filter(bookmarks::contains);
  }

  // VibeBookmarkFunction kinds 0 to 2: the refresh steps of findAnyBookmark, findNextDeparture and findLastArrival.
  public static MaybeSource<VibeJourneyBookmark> pickOverlappingFor(JourneyBookmarkManager manager,
      VibeJourneyBookmark bookmark, List<VibeJourneyBookmark> bookmarks) {
    return manager.refreshAnyBookmark(bookmarks, bookmark);
  }

  public static MaybeSource<VibeJourneyBookmark> pickNearbyFor(JourneyBookmarkManager manager,
      VibeJourneyBookmark bookmark, List<VibeJourneyBookmark> bookmarks) {
    return manager.refreshNextBookmark(bookmarks, bookmark);
  }

  public static MaybeSource<VibeJourneyBookmark> pickBookmarkFor(JourneyBookmarkManager manager,
      VibeJourneyBookmark bookmark, List<VibeJourneyBookmark> bookmarks) {
    return manager.refreshLastBookmark(bookmarks, bookmark);
  }

  MaybeSource<VibeJourneyBookmark> refreshLatestBookmark(LocalDateTime timestamp,
      VibeJourneyBookmark bookmark) {
    // Unlike the other refresh steps, this keeps the newest overlapping bookmark whenever its own
    // journey is in progress at the timestamp, even if it was not in the fetched list.
    return journeyRepository.getJourneyBookmarks(bookmark.getJourney())
        .flatMap(journeyBookmarks -> selectNewestOverlapping(bookmark, journeyBookmarks))
        .filter(selected -> isActiveAt(timestamp, selected));
  }

  private static boolean isActiveAt(LocalDateTime timestamp,
      VibeJourneyBookmark bookmark) {
    return timestamp.isAfter(bookmark.getJourney().getDepartureTime())
        && timestamp.isBefore(bookmark.getJourney().getArrivalTime());
  }

  static boolean isInProgress(LocalDateTime timestamp, VibeJourneyBookmark bookmark) {
    var journey = bookmark.getJourney();
    return timestamp.isAfter(journey.getDepartureTime())
        && timestamp.isBefore(journey.getArrivalTime());
  }

  static boolean isDepartureAfter(LocalDateTime timestamp,
      VibeJourneyBookmark bookmark) {
    return bookmark.getJourney().getDepartureTime().isAfter(timestamp);
  }

  static boolean isArrivalBefore(LocalDateTime timestamp,
      VibeJourneyBookmark bookmark) {
    return bookmark.getJourney().getArrivalTime().isBefore(timestamp);
  }

  SingleSource<AssistanceState> getAssistance(ActiveJourneyState state) {
    // Maybe.fromCallable treats a null bookmark as empty, so a state without one falls back to
    // getAllBookmarks, then to NO_ASSISTANCE.
    Maybe<VibeJourneyBookmark> bookmark = Maybe.fromCallable(state::getBookmark);
    return bookmark
        .switchIfEmpty(Maybe.defer(this::getAllBookmarks))
        .map(JourneyBookmarkManager::toAssistanceState)
        .switchIfEmpty(Single.just(AssistanceState.NO_ASSISTANCE));
  }

  private static AssistanceState toAssistanceState(VibeJourneyBookmark bookmark) {
    return new AssistanceState(bookmark.getJourney(), bookmark.getId());
  }

  /**
   * These static methods only forward to instance members; resetJourneySessions blocks the caller
   * until a sync completes.
   */
  public static void resetJourneySessions(final JourneyBookmarkManager manager) {
    manager.reset();
  }

  public static void updateStateFor(final JourneyBookmarkManager manager, ActiveJourneyState newState, Instant currentTime) {
    manager.updateState(newState, currentTime);
  }

  public static MaybeSource<VibeJourneyBookmark> allBookmarksOf(final JourneyBookmarkManager manager) {
    return manager.getAllBookmarks();
  }

  public static void clearSyncFor(final JourneyBookmarkManager manager, Disposable disposable) {
    manager.clearSync(disposable);
  }
}
