/*
 * Subscribes at construction to the status provider's isPassive stream on the computation
 * scheduler and keeps that subscription until reset disposes it. getSession returns the tracker
 * passed as the second constructor argument; the first argument is used only to obtain the stream.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.Objects;

/** Implements a listener / monitor for {@link VibeStatusProvider} service */
public final class AvailabilityMonitor implements SessionHolder {

    private final UserStateTracker repository;

    private final Disposable statusSubscription;

    public AvailabilityMonitor(VibeStatusProvider repository, UserStateTracker sdkRepository) {
        this.repository = sdkRepository;
        Flowable statusUpdates = repository.isPassive().subscribeOn(Schedulers.computation());
        // Each emitted value is cast to Boolean and handed to onStatus.
        statusSubscription = statusUpdates.subscribe(isOn -> onStatus((Boolean) isOn));
    }

    private void onStatus(boolean isOn) {}

    @Override
    public UserStateTracker getSession() {
        return this.repository;
    }

    @Override
    public void reset() {
        // After disposal no further status values reach onStatus; disposing again has no further
        // effect.
        statusSubscription.dispose();
    }

}
