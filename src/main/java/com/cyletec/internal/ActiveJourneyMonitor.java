/*
 * Starts or stops handling of the journey monitor's user-state stream when `setEnabled` is
 * toggled. While enabled, each user state is moved onto the io scheduler and mapped to a
 * Completable through a `DispatchFunction` bound to this monitor. `createStateStream` reads only
 * the first bookmark state, wraps it in a Maybe and hands it with the user state to
 * `DelegatingCallbacks`, then cancels the journey. `createJourneyStream` starts the bookmark's
 * journey for a user state.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.context.monitoring.intent.journey.JourneyActionRunner;
import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.internal.context.monitoring.journey.JourneyStateMonitor;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.context.ActiveJourneyState;
import com.cyletec.model.domain.context.UserStateInfo;

import app.runtime.DispatchFunction;

public class ActiveJourneyMonitor implements Switchable {
    private final JourneyStateService journeyService;
    /**
     * Holds the one subscription made while enabled; `clear()` disposes it but keeps the container
     * usable, so a later enable can add a new one.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private final JourneyBookmarkManager stateProvider;
    private final JourneyStateMonitor journeyMonitor;
    /**
     * Only read and written inside the synchronized block of `setEnabled`, so the flag change and
     * the subscribe or clear happen as one step.
     */
    private boolean enabled;

    public ActiveJourneyMonitor(JourneyStateService journeyService, JourneyBookmarkManager stateProvider, JourneyStateMonitor journeyMonitor) {
        this.journeyService = journeyService;
        this.stateProvider = stateProvider;
        this.journeyMonitor = journeyMonitor;
    }

    private Completable createStateStream(UserStateInfo state) {
        Observable<ActiveJourneyState> states = this.stateProvider.getState();
        // If the state Observable completes without emitting, this Maybe is empty, the delegated
        // step is skipped and `cancelJourney` still runs.
        var stateSource = states.firstElement();
        var mappedStates = stateSource.flatMap(ActiveJourneyMonitor::wrapState);
        // `andThen` subscribes to `cancelJourney` only after the delegated Completable completes;
        // an upstream error ends the chain before cancellation.
        return mappedStates.flatMapCompletable(new DelegatingCallbacks(22, this, state)).andThen(this.journeyService.cancelJourney());
    }

    private CompletableSource createJourneyStream(UserStateInfo state, VibeJourneyBookmark journey) {
        return this.journeyService.startJourney(journey.getJourney(), state);
    }

    private static MaybeSource wrapState(ActiveJourneyState state) {
        // The callable runs at subscription time; a null result makes the Maybe complete empty.
        return Maybe.fromCallable(new BookmarkCallable(state, 0));
    }

    private static void noOp() {
    }

    private static void handleError(Throwable throwable) {
    }

    // Accessors used by the lambda classes.
    public static MaybeSource wrapStateOf(ActiveJourneyState state) {
        return wrapState(state);
    }

    public static Completable createStateStream(ActiveJourneyMonitor monitor, UserStateInfo state) {
        return monitor.createStateStream(state);
    }

    public static void runNoOp() {
        noOp();
    }

    public static CompletableSource createJourneyStream(ActiveJourneyMonitor monitor, UserStateInfo state, VibeJourneyBookmark journey) {
        return monitor.createJourneyStream(state, journey);
    }

    public static void runHandleError(Throwable throwable) {
        handleError(throwable);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        synchronized (this) {
            // Passing the current value does nothing, so two enables in a row never add a second
            // subscription.
            if (this.enabled != enabled) {
                this.enabled = enabled;
                if (enabled) {
                    // `flatMapCompletable` subscribes to each state's Completable as it arrives,
                    // so handling of one state can overlap the next.
                    this.subscriptions.add((this.journeyMonitor.getUserStates().observeOn(Schedulers.io())).flatMapCompletable(new DispatchFunction(this, 20)).subscribe(new JourneyActionRunner(24), new JourneyDispatcher(14)));
                } else {
                    this.subscriptions.clear();
                }
            }
        }
    }
}
