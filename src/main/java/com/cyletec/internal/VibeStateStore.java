/*
 * Every mutator except setMonitoringRequested takes the instance lock, changes its field or set,
 * then calls publish. publish builds a fresh VibeState and emits it only if it differs from the
 * last one. Four BehaviorSubjects carry the outputs and replay their latest value to each new
 * subscriber: the full state, the requested flag, the decided flag and the time the decided flag
 * last changed. The VibeStatusProvider methods are views over the state and decided-flag streams.
 */
package com.cyletec.internal;

import com.cyletec.model.api.VibeState;
import com.cyletec.model.api.VibeStateError;
import com.cyletec.model.api.VibeStateWarning;
import com.cyletec.model.api.data.MonitoringStrategy;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.EnumSet;
import java.util.Set;

/**
 * Holds the SDK state that VibeService publishes to its clients: login, the requested and the
 * decided monitoring flag, the monitoring strategy, and the current errors and warnings. Each
 * change emits a new VibeState. The SDK starts in the INITIALIZING state.
 */
public final class VibeStateStore implements VibeStatusProvider {

    /**
     * These are EnumSets, so adding an error or warning that is already present leaves the set as
     * it was.
     */
    private final Set<VibeStateError> errors = EnumSet.of(VibeStateError.INITIALIZING);
    private final Set<VibeStateWarning> warnings = EnumSet.noneOf(VibeStateWarning.class);
    private boolean loggedIn;
    private boolean active;
    private MonitoringStrategy strategy = MonitoringStrategy.NO_MONITORING;

    /**
     * This is declared after the fields that buildState reads, so the default state sees them set;
     * placed above them, it would be built with null sets and a null strategy.
     */
    private final BehaviorSubject<VibeState> state = BehaviorSubject.createDefault(buildState());
    private final BehaviorSubject<Boolean> monitoringRequested = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> monitoringActive = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Long> changeTime = BehaviorSubject.createDefault(System.currentTimeMillis());

    public static void onStateChanged(VibeState vibeState) {
        // State changes are only observed; nothing else is done with them here.
    }

    private VibeState buildState() {
        return new VibeState(loggedIn, active, strategy, errors, warnings);
    }

    /**
     * The lock is reentrant, so the synchronized mutators can call this while holding it.
     */
    private synchronized void publish() {
        final VibeState next = buildState();
        // A call that changes nothing, such as removing an absent warning, emits nothing when the
        // built state equals the current one.
        if (!next.equals(state.getValue())) {
            state.onNext(next);
        }
    }

    public synchronized void addError(VibeStateError error) {
        errors.add(error);
        publish();
    }

    public synchronized void removeError(VibeStateError error) {
        errors.remove(error);
        publish();
    }

    public synchronized void addWarning(VibeStateWarning warning) {
        warnings.add(warning);
        publish();
    }

    public synchronized void removeWarning(VibeStateWarning warning) {
        warnings.remove(warning);
        publish();
    }

    public synchronized void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        publish();
    }

    public synchronized void setMonitoringStrategy(MonitoringStrategy strategy) {
        this.strategy = strategy;
        publish();
    }

    /**
     * This is not synchronized: it pushes straight to the subject and does not touch the
     * VibeState.
     */
    public void setMonitoringRequested(boolean requested) {
        monitoringRequested.onNext(requested);
    }

    /**
     * Records the monitoring decision; a change also records the time of the change, after the
     * decision, as a change time's observer reads the decided flag.
     */
    public synchronized void setMonitoringEnabledDecided(boolean enabled) {
        // Every decision reaches the subject, repeats included; observeMonitoringEnabled and
        // observeStrategy filter the repeats with distinctUntilChanged.
        monitoringActive.onNext(enabled);
        // For example, with active false, true sets active and stamps a change time; a second true
        // stamps nothing new.
        if (active != enabled) {
            active = enabled;
            changeTime.onNext(System.currentTimeMillis());
        }
        publish();
    }

    public Flowable<Boolean> observeMonitoringEnabled() {
        // LATEST keeps only the newest value for a subscriber that falls behind.
        return monitoringActive.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
    }

    public Flowable<VibeState> observeState() {
        return state.toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * This emits the decided monitoring flag, not the MonitoringStrategy, the same stream as
     * observeMonitoringEnabled.
     */
    public Flowable<Boolean> observeStrategy() {
        return monitoringActive.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
    }

    public Flowable<Long> observeChangeTime() {
        return changeTime.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<Boolean> isMonitoringActive() {
        return observeStrategy();
    }

    @Override
    public Flowable<VibeState> getVibeState() {
        return observeState();
    }

    @Override
    public Flowable<Boolean> isBeaconMonitoringActive() {
        // This is true only while the state is active with CONTINUOUS; active with NO_MONITORING
        // gives false.
        return observeState().map(s -> s.isActive() && s.getMonitoringStrategy() == MonitoringStrategy.CONTINUOUS)
                .distinctUntilChanged();
    }

    @Override
    public Flowable<Boolean> isPlaceMonitoringActive() {
        return isBeaconMonitoringActive();
    }

    @Override
    public Flowable<Boolean> isJourneyActive() {
        return observeStrategy();
    }

    @Override
    public Flowable<Boolean> isPassive() {
        // The decided flag is inverted, so true means monitoring was decided off.
        return observeStrategy().map(isActive -> !isActive);
    }

    @Override
    public Flowable<Boolean> isSubscribed() {
        return observeState().map(VibeState::isRegistered).distinctUntilChanged();
    }

    @Override
    public Single<MonitoringStrategy> getMonitoringStrategy() {
        // The state subject always holds a value, so this completes at once with the current
        // strategy.
        return observeState().map(VibeState::getMonitoringStrategy).firstOrError();
    }
}
