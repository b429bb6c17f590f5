/*
 * Declares the observable monitoring status: seven Flowable streams, six of Boolean flags and one
 * of VibeState, plus a Single yielding a MonitoringStrategy.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.api.data.MonitoringStrategy;

public interface VibeStatusProvider {

    Flowable<Boolean> isMonitoringActive();

    Flowable<VibeState> getVibeState();

    Flowable<Boolean> isBeaconMonitoringActive();

    Flowable<Boolean> isPlaceMonitoringActive();

    Flowable<Boolean> isJourneyActive();

    Flowable<Boolean> isPassive();

    Flowable<Boolean> isSubscribed();

    Single<MonitoringStrategy> getMonitoringStrategy();
}
