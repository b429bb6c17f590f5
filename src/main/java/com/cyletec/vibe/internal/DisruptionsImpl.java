/*
 * Deprecated adapter that reads or changes the disruption notification setting and reports it in
 * the public DisruptionsNotificationState form. Each public method gets a Single of the stored
 * DisruptionNotificationState, maps it through toGlobalState to a
 * GlobalDisruptionsNotificationState, wraps that in DisruptionsNotificationState and hands it to
 * RxCallbacks. toGlobalState reduces the stored state to one of three outcomes: not muted, muted
 * with no end, or muted until an epoch-millisecond instant computed in the device's default time
 * zone.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.core.Single;

import com.cyletec.internal.DisruptionNotificationStore;
import com.cyletec.internal.RxCallbacks;
import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.domain.disruptions.DisruptionsNotificationState;
import com.cyletec.model.domain.disruptions.GlobalDisruptionsNotificationState;
import com.cyletec.model.domain.journey.notification.DisruptionNotificationState;
import com.cyletec.vibe.Disruptions;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;


@Deprecated(forRemoval = true)
class DisruptionsImpl implements Disruptions {

    /**
     * The only dependency; each of the three public methods reads from or writes through this
     * store.
     */
    private final DisruptionNotificationStore disruptionNotifications;

    public DisruptionsImpl(DisruptionNotificationStore disruptionNotifications) {
        super();
        this.disruptionNotifications = disruptionNotifications;
    }

    @Override
    public void getDisruptionNotificationState(VibeApiCallback<DisruptionsNotificationState> callback) {
        // The store yields the internal DisruptionNotificationState; the two maps below turn it
        // into the public type.
        final Single<DisruptionNotificationState> notificationStateSingle = disruptionNotifications.getState();
        // maps the stored state to the global state, then to the public API type
        final Single globalStateSingle = notificationStateSingle.map(state -> toGlobalState(state));
        // The global state is wrapped in the public API type.
        final Single mappedSingle = globalStateSingle.map(state -> new DisruptionsNotificationState((GlobalDisruptionsNotificationState) state));
        // Success and failure both go through the one callback.
        RxCallbacks.subscribeSingle(mappedSingle, callback);
    }

    /**
     * For example, a muted state whose mutedUntil is local 12:00 in a UTC+2 default zone returns
     * the epoch millis of 10:00 UTC that day, and a state that is not muted returns NOT_MUTED
     * whatever mutedUntil holds.
     */
    private GlobalDisruptionsNotificationState toGlobalState(DisruptionNotificationState state) {
        if (state.isMuted()) {
            final LocalDateTime mutedUntil = state.getMutedUntil();
            // A null end time means muted with no end, returned as the shared MUTED constant and
            // not as a new instance.
            if (mutedUntil == null) {
                return GlobalDisruptionsNotificationState.MUTED;
            } else {
                // LocalDateTime has no zone, so the system default zone is applied; the same
                // stored time gives different millis on devices set to different zones.
                return new GlobalDisruptionsNotificationState(mutedUntil.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        } else {
            return GlobalDisruptionsNotificationState.NOT_MUTED;
        }
    }

    // Static forwarder: it gives the callback classes of this package access to a private member.
    static GlobalDisruptionsNotificationState convertState(DisruptionsImpl disruptions, DisruptionNotificationState state) {
        return disruptions.toGlobalState(state);
    }

    @Override
    public void setDisruptionNotifications(boolean on, VibeApiCallback<DisruptionsNotificationState> callback) {
        // The flag goes to observeStateIfEnabled, and the resulting stored state is reported back
        // in the same mapped form as getDisruptionNotificationState.
        final Single<DisruptionNotificationState> stateSingle = disruptionNotifications
                .observeStateIfEnabled(on);
        final Single globalState = stateSingle.map(state -> toGlobalState(state));
        // The intermediate Single is raw, so the lambda parameter is an Object; that is why the
        // cast to GlobalDisruptionsNotificationState is needed.
        final Single mappedState = globalState.map(state -> new DisruptionsNotificationState((GlobalDisruptionsNotificationState) state));
        RxCallbacks.subscribeSingle(mappedState, callback);
    }

    @Override
    public void setDisruptionNotifications(long snoozeUntilTimeMs, VibeApiCallback<DisruptionsNotificationState> callback) {
        // Reverses the conversion in toGlobalState, turning epoch millis into a local date-time in
        // the same default zone before handing it to the store.
        final LocalDateTime snoozeUntilTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(snoozeUntilTimeMs), ZoneId.systemDefault());
        final Single<DisruptionNotificationState> stateSingle = disruptionNotifications.observeStateAt(snoozeUntilTime);
        final Single globalState = stateSingle.map(state -> toGlobalState(state));
        final Single mappedState = globalState.map(state -> new DisruptionsNotificationState((GlobalDisruptionsNotificationState) state));
        RxCallbacks.subscribeSingle(mappedState, callback);
    }
}
