/*
 * Bundles many small RxJava mapping functions into one class, choosing the behaviour by an integer
 * kind fixed at construction. apply casts its argument to the type that kind expects and then
 * calls a static helper elsewhere, reads a property, wraps a List as an Observable, or copies it
 * into a HashSet. A value of the wrong type for the kind makes the cast throw ClassCastException,
 * which the calling RxJava operator turns into an error signal.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import android.app.Activity;
import android.hardware.SensorEvent;
import android.location.Location;

import com.cyletec.internal.work.DelegatingWorker;

import java.util.HashSet;
import java.util.List;

public final class DispatchingFunction implements Function {
    /**
     * Picks the branch in apply; being final, it cannot change for the life of the instance.
     */
    public final int kind;

    public DispatchingFunction(final int variant) {
        this.kind = variant;
    }

    @Override
    public final Object apply(final Object value) {
        // Kinds with no live case, such as 0, 1, 3, 11 and any negative value, reach the default
        // branch, which casts the value to a List and sorts it by position.
        switch (kind) {
            /* kinds 0, 1 and 3: BatteryState, BatterySensor and MonitoringConfig3 hold no member that one can tell is
               this one; no caller selects them
            case 0:
                return ((com.cyletec.data.source.device.BatteryDataSource.BatteryState) value).get();
            case 1:
                return BatterySensor.fromState((com.cyletec.data.source.device.BatteryDataSource.BatteryState) value);
            */
            case 2:
                return ((JourneyPredictionList) value).getPredictions();
            /*
            case 3:
                return ((MonitoringConfig3) value).toConfig();
            */
            case 4:
                return ((JwtTokenData) value).getIdentifierRotationTimestamp();
            case 5:
                return AuthManager.buildRegisterRequest((JwtTokenData) value);
            case 6:
                return AuthManager.buildUserRequest((JwtTokenData) value);
            case 7:
                return AuthManager.buildRefreshRequest((JwtTokenData) value);
            case 8:
                return AuthManager.hasCompleteCredentials((JwtTokenData) value);
            case 9:
                // Kinds 9, 10, 13, 19, 20, 22 and 26 share this behaviour: each list element
                // becomes one item of the returned Observable, in list order.
                return Observable.fromIterable((List) value);
            case 10:
                return Observable.fromIterable((List) value);
            /* kind 11: LocationSource has no toJson; no caller selects it
            case 11:
                return LocationSource.toJson((Location) value);
            */
            case 12:
                return NudgeManager.firstOfferOrError((List) value);
            case 13:
                return Observable.fromIterable((List) value);
            /* kinds 14 and 15: NudgeData2 exists nowhere and NudgeManager holds no such lambda; no caller selects them
            case 14:
                return ((NudgeData2) value).get();
            case 15:
                return NudgeManager.forwardFragmentManagerOf((Activity) value);
            */
            case 16:
                return NudgeManager.findAnyNudge((List) value);
            case 17:
                return WakeUpSensor.ignoreError((Throwable) value);
            case 18:
                return DelegatingWorker.failureFrom((Throwable) value);
            case 19:
                return Observable.fromIterable((List) value);
            case 20:
                return Observable.fromIterable((List) value);
            case 21:
                // Kinds 21 and 25 copy the list into a HashSet, dropping duplicates and order; for
                // example [a, b, a] yields a two-element set.
                return new HashSet<>((List) value);
            case 22:
                return Observable.fromIterable((List) value);
            case 23:
                return JourneyBuilder.buildJourney((JourneyBuilder) value);
            case 24:
                return JourneyBuilder.buildJourney((JourneyBuilder) value);
            case 25:
                return new HashSet<>((List) value);
            case 26:
                return Observable.fromIterable((List) value);
            case 27:
                return JourneyBuilder.buildJourney((JourneyBuilder) value);
            case 28:
                return PressureSensorReader.readTimestamp((SensorEvent) value);
            default:
                return FeedRepositoryImpl.sortByPosition((List) value);
        }
    }
}
