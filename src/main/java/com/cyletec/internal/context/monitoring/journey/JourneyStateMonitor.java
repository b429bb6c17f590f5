/*
 * Turns location updates and journey states from the bookmark manager into a stream of
 * UserStateInfo. start subscribes to buffered locations and to bookmark states, and both streams
 * are mapped to Completables by toLocationObservable and toStateObservable. A state carrying a
 * bookmark sets up a LegMatcher for its journey and, if none is live, an extra subscription to the
 * tracker's location flow. processLocation emits an idle state while no matcher exists and
 * otherwise a state built from the matcher's candidate. journeyTracker and activeJourney change
 * only under the instance lock, and stop disposes every subscription before tracking is cleared.
 */
package com.cyletec.internal.context.monitoring.journey;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import android.location.Location;


import com.cyletec.context.monitoring.intent.journey.JourneyActionRunner;
import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.internal.Candidate;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.JourneyBookmarkManager;
import com.cyletec.internal.LegMatcher;
import com.cyletec.internal.LocationUtils;
import com.cyletec.internal.UserStateSnapshot;
import com.cyletec.internal.VibeJourneyRepository;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.context.ActiveJourneyState;
import com.cyletec.model.domain.context.LocationAttributes;
import com.cyletec.model.domain.context.UserState;
import com.cyletec.model.domain.context.UserStateIdleType;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourney;

import app.navkey.ActionDispatcher;

import java.time.temporal.ChronoUnit;
import java.util.Objects;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.runtime.RunnableDispatch;


public final class JourneyStateMonitor {

    /**
     * Holds both subscriptions made in start plus the per-journey location subscription, so one
     * clear in stop disposes them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * As a PublishSubject it replays nothing, so a subscriber sees only states emitted after it
     * subscribed.
     */
    private final PublishSubject stateSubject = PublishSubject.create();
    private final LocationTracker locationTracker;
    private final VibeJourneyRepository journeyRepository;
    private final JourneyBookmarkManager bookmarkManager;
    private final InstantSupplier clock;
    /**
     * Matcher for the active journey, or null when no journey is tracked; processLocation then
     * emits an idle state.
     */
    LegMatcher journeyTracker;
    /**
     * Last location handed to processLocation and the reference point for isFarFromLast; it is
     * written outside the lock.
     */
    Location lastLocation;
    VibeJourney activeJourney;
    /**
     * Makes repeated start calls add no duplicate subscriptions and repeated stop calls clear
     * nothing twice.
     */
    private boolean started;
    /**
     * Kept apart from disposables so beginJourney creates a new location subscription only when
     * none exists or the old one was disposed, as after stop cleared disposables.
     */
    private Disposable locationSubscription;

    public JourneyStateMonitor(LocationTracker locationTracker, VibeJourneyRepository journeyRepository, JourneyBookmarkManager bookmarkManager, InstantSupplier clock) {
        this.locationTracker = locationTracker;
        this.journeyRepository = journeyRepository;
        this.bookmarkManager = bookmarkManager;
        this.clock = clock;
    }

    private static void handleError(Throwable throwable) {
    }

    private static void noop() {
    }

    public final void start() {
        synchronized (this) {
            if (!started) {
                started = true;
                // Buffered locations pass the ActionDispatcher filter before index 1 maps each to
                // a Completable; the argument-less subscribe sends any error to RxJavaPlugins'
                // global handler.
                disposables.add(locationTracker.bufferedLocations().filter(new ActionDispatcher(this, 13))
                        .flatMapCompletable(new JourneyFunction(this, 1))
                        .subscribeOn(Schedulers.io())
                        .subscribe());
                // Bookmark states are observed on the io scheduler and index 2 maps each to a
                // state Completable; the two callbacks receive completion and error respectively.
                disposables.add((bookmarkManager.getState().observeOn(Schedulers.io())).flatMapCompletable(new JourneyFunction(this, 2))
                        .subscribe(new JourneyActionRunner(20), new JourneyDispatcher(12)));
            }
        }
    }

    public final void stop() {
        synchronized (this) {
            if (started) {
                started = false;
                // clear disposes every subscription, locationSubscription included, but leaves the
                // container usable so a later start can add new ones.
                disposables.clear();
                // NOT_ACTIVE goes through the same path as bookmark updates, so tracking is
                // cleared if that state carries no bookmark.
                handleJourneyState(ActiveJourneyState.NOT_ACTIVE);
            }
        }
    }

    private void clearTracking() {
        synchronized (this) {
            journeyTracker = null;
            activeJourney = null;
        }
    }

    public final Observable<UserStateInfo> getUserStates() {
        return stateSubject.hide();
    }

    private Completable toLocationObservable(Location location) {
        return Completable.fromAction(new RunnableDispatch(14, this, location));
    }

    private void processLocation(Location location) {
        lastLocation = location;
        synchronized (this) {
            LegMatcher tracker = journeyTracker;
            // With no matcher there is no active journey, so every location yields a USER_IDLE
            // state with full confidence 1.0.
            if (tracker == null) {
                UserStateInfo info = new UserStateInfo.Builder()
                        .withIdleState(UserStateIdleType.USER_IDLE)
                        .withConfidence(1.0)
                        .build();
                stateSubject.onNext(info);
            } else {
                // The matcher resolves against local wall-clock time; a null candidate means
                // nothing is emitted for this location.
                Candidate candidate = tracker.resolve(location, clock.toLocalDateTime());
                if (candidate != null) {
                    emitState(candidate);
                }
            }
        }
    }

    /**
     * True when no location has been recorded or the new one lies at least 25 metres from the
     * last: 30 m gives true, 10 m false, exactly 25 m true.
     */
    private boolean isFarFromLast(Location location) {
        Location last = lastLocation;
        return last == null || LocationUtils.distanceMeters(location, last) >= 25.0;
    }

    private CompletableSource toStateObservable(ActiveJourneyState state) {
        return Completable.fromAction(new RunnableDispatch(13, this, state));
    }

    private void applyJourneyState(ActiveJourneyState state) {
        handleJourneyState(state);
    }

    /**
     * The lock is reentrant, so beginJourney runs entirely under the lock taken here when called
     * from this method.
     */
    private void handleJourneyState(ActiveJourneyState state) {
        synchronized (this) {
            VibeJourneyBookmark bookmark = state.getBookmark();
            if (bookmark == null) {
                clearTracking();
                return;
            }
            beginJourney(bookmark.getJourney());
        }
    }

    private void beginJourney(VibeJourney journey) {
        synchronized (this) {
            VibeJourney current = activeJourney;
            // Switching to a journey with a different id drops the old journey and matcher first;
            // the same id keeps them.
            if (current != null && !current.getId().equals(journey.getId())) {
                resetJourney();
            }
        }
        journey.getId();
        startTracking(journey);
        synchronized (this) {
            // Only one locationFlow subscription is kept, so repeated bookmark updates for a
            // journey do not stack subscriptions; index 0 maps each location to a Completable.
            if (locationSubscription == null || locationSubscription.isDisposed()) {
                locationSubscription = locationTracker.locationFlow().flatMapCompletable(new JourneyFunction(this, 0))
                        .subscribeOn(Schedulers.io())
                        .subscribe();
                disposables.add(locationSubscription);
            }
        }
    }

    private void resetJourney() {
        synchronized (this) {
            activeJourney = null;
            journeyTracker = null;
        }
    }

    private void startTracking(VibeJourney journey) {
        synchronized (this) {
            activeJourney = journey;
            LegMatcher tracker = journeyTracker;
            // A missing matcher, or one built for another journey id, is replaced by a new
            // LegMatcher; for the same id, updateJourney passes the existing matcher the new
            // journey object.
            if (tracker == null || !tracker.getJourney().getId().equals(journey.getId())) {
                journeyTracker = new LegMatcher(journey, journeyRepository);
            } else {
                journeyTracker.updateJourney(journey);
            }
        }
    }

    /**
     * Builds one UserStateInfo from a candidate: the snapshot's state picks the POI, leg or idle
     * variant, and score, distance and flag supply confidence and location attributes.
     */
    private void emitState(Candidate matchResult) {
        UserStateSnapshot snapshot = matchResult.getKind();
        UserStateInfo.Builder builder = new UserStateInfo.Builder();
        UserState userState = snapshot.getState();
        switch (userState) {
            case AT_POI:
                VibeJourney journey = activeJourney;
                // AT_POI and ON_JOURNEY_LEG need an active journey; requireNonNull throws
                // NullPointerException when it is null.
                Objects.requireNonNull(journey);
                builder.withAtPoiState(journey.getId(), snapshot.requireLeg().getId(), snapshot.requirePoi());
                break;
            case ON_JOURNEY_LEG:
                VibeJourney journey2 = activeJourney;
                Objects.requireNonNull(journey2);
                builder.withOnJourneyLegState(journey2.getId(), snapshot.requireLeg().getId());
                break;
            default:
                // Any other snapshot state is reported as idle with NOT_APPLICABLE, unlike the
                // USER_IDLE sent when no journey is tracked.
                builder.withIdleState(UserStateIdleType.NOT_APPLICABLE);
                break;
        }
        // Every emitted state expires 3,600,000 ms, one hour, after the current instant.
        stateSubject.onNext(builder
                .withConfidence(matchResult.getScore())
                .withLocationAttributes(new LocationAttributes(matchResult.getDistance(), matchResult.isFlagged()))
                .withExpiration(clock.now().plus(3600000L, ChronoUnit.MILLIS))
                .build());
    }

    /**
     * These static accessors let code outside the class, such as JourneyFunction, reach the
     * private methods.
     */
    public static void __wrapMethod__applyJourneyState(JourneyStateMonitor instance, ActiveJourneyState state) {
        instance.applyJourneyState(state);
    }

    public static Completable _wrapMethod__toLocationObservable(JourneyStateMonitor instance, Location location) {
        return instance.toLocationObservable(location);
    }

    public static void __wrapMethod__processLocation(JourneyStateMonitor instance, Location location) {
        instance.processLocation(location);
    }

    public static boolean _wrapMethod__isFarFromLast(JourneyStateMonitor instance, Location location) {
        return instance.isFarFromLast(location);
    }

    public static CompletableSource _wrapMethod__toStateObservable(JourneyStateMonitor instance, ActiveJourneyState state) {
        return instance.toStateObservable(state);
    }

    public static void __wrapMethod__handleError(Throwable throwable) {
        handleError(throwable);
    }

    public static void __wrapMethod__noop() {
        noop();
    }
}
