/*
 * Tracks the user's current state in a BehaviorSubject fed by two sources: the state stored in the
 * waypoint repository and the live states from JourneyNotifier. publish swaps an expired state for
 * IDLE_FALLBACK before emitting it. A scan over the subject picks the state to keep. Each distinct
 * result schedules an expiry timer that calls resetToIdle, and is then written back to the store.
 * observeState gives callers a read-only view of the distinct states.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.cyletec.context.repo.impl.WaypointRepository;
import com.cyletec.model.domain.context.UserState;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.place.Poi;

import java.time.Duration;
import java.time.Instant;

public final class UserStateTracker {

    private final WaypointStore stateStore;
    private final JourneyIntentRepository intentRepository;
    private final InstantSupplier clock;
    /**
     * This is the pending expiry timer. scheduleExpiry cancels and replaces it, and resetToIdle
     * clears it.
     */
    private CompletableTimeout.TimeoutSubscriber timeout;
    /**
     * A BehaviorSubject replays its latest state to each new subscriber, so observeState callers
     * see a value at once.
     */
    private final BehaviorSubject<UserStateInfo> stateSubject;

    public UserStateTracker(WaypointRepository waypointRepository,
                            JourneyNotifier journeyNotifier,
                            JourneyIntentRepository intentRepository,
                            InstantSupplier clock) {

        CompositeDisposable disposables = new CompositeDisposable();
        this.stateSubject = BehaviorSubject.create();
        this.stateStore = waypointRepository;
        this.intentRepository = intentRepository;
        this.clock = clock;
        Single<UserStateInfo> storedState = waypointRepository.getUserState();
        Scheduler scheduler = Schedulers.io();

        // repository synchronization
        disposables.add(storedState.subscribeOn(scheduler)
                                 .subscribe(this::publish, UserStateTracker::handleStoredStateError));

        // start monitoring
        disposables.add(journeyNotifier.getUserStates()
                                 .subscribeOn(scheduler)
                                 .subscribe(this::publish, UserStateTracker::handleMonitoringError));

        // merge status updates, then schedule expiry actions and persist them
        var observedStates = stateSubject.subscribeOn(scheduler);
        // scan passes the first state through unchanged, then calls chooseState(previous result,
        // new state). For the input A, A, B, scan yields A, A, B, and distinctUntilChanged reduces
        // that to A, B, so the store is written twice.
        var changedStates = observedStates.scan(this::chooseState).distinctUntilChanged();
        // defer delays each save until flatMap subscribes. A failed save is handled and turned
        // into completion, so one error does not end the stream and stop later states from being
        // saved.
        disposables.add(changedStates.flatMapCompletable(state -> Completable.wrap(createDeferred(state))
                                         .doOnError(UserStateTracker::handleExpiryError)
                                         .onErrorComplete())
                                 .subscribe(UserStateTracker::noop, UserStateTracker::handleExpiryError));

    }

    @Deprecated(forRemoval = true)
    public final Single<UserStateInfo> currentStateSingle() {
        // This reads from the intent repository, not from the waypoint store, and pushes the
        // result through publish when it succeeds.
        Single<UserStateInfo> currentState = intentRepository.getUserState();
        return currentState.doOnSuccess(this::publish);
    }

    /**
     * The result is newState unless the previous state is unexpired and equal to it; then the
     * previous object is returned. Either way, equal states are dropped afterwards by
     * distinctUntilChanged.
     */
    private UserStateInfo chooseState(UserStateInfo stateFromRepo, UserStateInfo newState) {
        if (stateFromRepo.isExpired(clock.toEpochMillis())) {
            stateFromRepo.getState();
            newState.getState();
        } else {
            if (stateFromRepo.equals(newState)) {
                return stateFromRepo;
            }
            if (newState.getState() != stateFromRepo.getState()) {
                stateFromRepo.getState();
                newState.getState();
            }
            var poi = newState.getPoi();
            if ((newState.getState() == UserState.AT_POI)
                    && (newState.getState() != stateFromRepo.getState())
                    && (poi != null)) {

                poi.getSourceId();
                poi.getName();
            }
        }
        return newState;
    }

    /**
     * synchronized keeps onNext calls from the io threads from overlapping, because a Subject
     * expects its events to arrive one at a time.
     */
    public final synchronized void publish(UserStateInfo newState) {
        final var localTime = clock.toEpochMillis();
        // A state already expired at the clock's current time is never emitted; IDLE_FALLBACK is
        // emitted instead.
        final var checkedState = newState.isExpired(localTime) ? UserStateInfo.IDLE_FALLBACK : newState;
        checkedState.getState();
        checkedState.getIdleReason();
        checkedState.getConfidenceScore();
        this.stateSubject.onNext(checkedState);
    }

    public final Observable<UserStateInfo> observeState() {
        // hide stops callers from casting the result back to the subject and pushing their own
        // states.
        return stateSubject.distinctUntilChanged().hide();
    }

    /**
     * The expiry timer calls this method. It drops the timer reference without cancelling it and
     * emits IDLE_FALLBACK directly, skipping publish's expiry check.
     */
    public final synchronized void resetToIdle() {
        this.timeout = null;
        this.stateSubject.onNext(UserStateInfo.IDLE_FALLBACK);
    }

    private Completable updateAndNotify(UserStateInfo newState) {
        newState.getState();
        newState.getIdleReason();
        newState.getConfidenceScore();
        // The timer is scheduled before the store update is subscribed, so it stays in place even
        // if the save fails.
        return Completable.fromAction(() -> scheduleExpiry(newState))
                     .andThen(stateStore.updateUserState(newState));
    }

    private CompletableSource createDeferred(UserStateInfo newState) {
        return Completable.defer(() -> updateAndNotify(newState));
    }

    /**
     * Only one timer exists at a time. For example, with now at 1000 ms and expires at 61000 ms,
     * the duration is 60 s, so resetToIdle runs after 60 seconds unless a newer state replaces the
     * timer first.
     */
    private void scheduleExpiry(UserStateInfo newState) {
        if (this.timeout != null) {
            this.timeout.cancel();
            this.timeout = null;
        }
        // An expires value of 0 or less means the state gets no timer at all.
        if (newState.getExpires() > 0L) {
            var instant = Instant.ofEpochMilli(newState.getExpires());
            var duration = Duration.between(clock.now(), instant);
            this.timeout = CompletableTimeout.withTimeout(this::resetToIdle, duration);
        }
    }

    static void noop() {}

    private static void handleStoredStateError(Throwable throwable) {}

    private static void handleMonitoringError(Throwable throwable) {}

    private static void handleExpiryError(Throwable throwable) {}

    /**
     * These static methods forward to private members. logLoadError maps to
     * handleStoredStateError, logSaveError to handleExpiryError, and logUpdateError to
     * handleMonitoringError.
     */
    public static void scheduleExpiryFor(UserStateTracker tracker, UserStateInfo newState) {
        tracker.scheduleExpiry(newState);
    }

    public static CompletableSource mapUserState(UserStateTracker tracker, UserStateInfo newState) {
        return tracker.createDeferred(newState);
    }

    public static Completable handleUserState(UserStateTracker tracker, UserStateInfo newState) {
        return tracker.updateAndNotify(newState);
    }

    public static void logLoadError(Throwable throwable) {
        handleStoredStateError(throwable);
    }

    public static void logSaveError(Throwable throwable) {
        handleExpiryError(throwable);
    }

    public static void logUpdateError(Throwable throwable) {
        handleMonitoringError(throwable);
    }
}
