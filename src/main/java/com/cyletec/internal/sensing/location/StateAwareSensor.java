/*
 * Turns requested SensingMode values into start and stop calls on a subclass and republishes the
 * current mode through stateSubject. Requests are applied on the io scheduler, and every state
 * change runs under the instance lock, with the active flag preventing a repeated start or stop.
 */
package com.cyletec.internal.sensing.location;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import com.cyletec.internal.JourneyRequestSource;
import com.cyletec.internal.SensingMode;

/**
 * Base class for sensors that react to changing {@link SensingMode} instances.
 */
public abstract class StateAwareSensor implements JourneyRequestSource {

    /**
     * Starts at OFF and emits only when the mode changes; subclasses subscribe to it for mode
     * updates.
     */
    protected final BehaviorSubject stateSubject = BehaviorSubject.createDefault(SensingMode.OFF);
    private boolean active;

    @Override
    public Completable request(SensingMode mode) {
        var source = Maybe.fromCallable(() -> mode).observeOn(Schedulers.io());
        return source.flatMapCompletable(value -> deferStateChange(value));
    }

    /**
     * Starts listening for location updates.
     */
    public abstract void start();

    /**
     * Stops listening for location updates.
     */
    public abstract void stop();

    private CompletableSource deferStateChange(SensingMode mode) {
        return Completable.fromAction(() -> updateState(mode));
    }

    /**
     * A move to OFF stops the sensor, a move away from OFF starts it, and a move between two
     * non-OFF modes only publishes the new mode. Example: OFF to ACTIVE starts, ACTIVE to BURSTING
     * publishes, BURSTING to OFF stops. If start throws, the mode is not published and active
     * stays false.
     */
    private void updateState(SensingMode mode) {
        synchronized (this) {
            if (active && SensingMode.OFF == mode) {
                stopSensing();
            } else if (SensingMode.OFF == stateSubject.getValue() && SensingMode.OFF != mode) {
                startSensing();
            }
            if (mode != stateSubject.getValue()) {
                stateSubject.onNext(mode);
            }
        }
    }

    private void startSensing() {
        synchronized (this) {
            if (active) {
                return;
            }
            // start runs under the lock, and active is set only after it returns.
            start();
            active = true;
        }
    }

    public boolean isActive() {
        synchronized (this) {
            return active;
        }
    }

    private void stopSensing() {
        synchronized (this) {
            if (active) {
                stop();
                active = false;
            }
        }
    }

    public static void forwardState(SensingMode mode, StateAwareSensor sensor) {
        sensor.updateState(mode);
    }
}
