/*
 * Routes an incoming stream value to one of sixteen SensingManager steps, chosen by selector, so
 * the manager can pass one class to many flatMap and onErrorResumeNext calls. Selectors 0 to 14
 * each name one step, and any other value, as 15 in subscribeStreams, requests work. The value's
 * runtime type must match the cast for its selector: a SensingState for 0, 1, 2, 4, 5, 9 and 10, a
 * SensingMode for 3 and 12, a Long for 6, 11 and the default, a Boolean for 7 and 8, a Throwable
 * for 13 and a Set for 14.
 */
package com.cyletec.internal.sensing.impl;

import com.cyletec.internal.SensingMode;
import com.cyletec.internal.SensingState;

import java.util.Set;

import io.reactivex.rxjava3.functions.Function;

public final class SensingFunction implements Function {

    public final int selector;

    public SensingFunction(final SensingManager owner, final int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    public final SensingManager owner;

    @Override

    public final Object apply(Object value) {
        switch (this.selector) {
            case 0: {
                return SensingManager.accessStartWork(this.owner, (SensingState) value);
            }
            case 1: {
                return SensingManager.accessStartMonitoring(this.owner, (SensingState) value);
            }
            case 2: {
                return SensingManager.accessBuildActivityUpdates(this.owner, (SensingState) value);
            }
            case 3: {
                return SensingManager.accessApplyLocationSetting(this.owner, (SensingMode) value);
            }
            case 4: {
                return SensingManager.accessTeardownWork(this.owner, (SensingState) value);
            }
            case 5: {
                return SensingManager.accessSettingForState(this.owner, (SensingState) value);
            }
            case 6: {
                // Fed by ticker durations in startLocked; each becomes one tick on the manager's
                // tick subject.
                return SensingManager.accessScheduleRecovery(this.owner, (Long) value);
            }
            case 7: {
                return SensingManager.accessOnActivityChanged(this.owner, (Boolean) value);
            }
            case 8: {
                return SensingManager.accessPauseSensing(this.owner, (Boolean) value);
            }
            case 9: {
                return SensingManager.accessBeginSensing(this.owner, (SensingState) value);
            }
            case 10: {
                return SensingManager.accessOnRestart(this.owner, (SensingState) value);
            }
            case 11: {
                // Fed by the repeating 10-second timer, whose value is 0L on every cycle.
                return SensingManager.accessForwardTick(this.owner, (Long) value);
            }
            case 12: {
                return SensingManager.accessBuildLocationUpdates(this.owner, (SensingMode) value);
            }
            case 13: {
                return SensingManager.accessRecoverFromError(this.owner, (Throwable) value);
            }
            case 14: {
                return SensingManager.accessObserveRegistrations(this.owner, (Set) value);
            }
            default: {
                // Each last-update value from subscribeStreams lands here and clears the
                // repository's location data.
                return SensingManager.accessRequestWork(this.owner, (Long) value);
            }
        }
    }
}
