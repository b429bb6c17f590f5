/*
 * An RxJava Action that stores a deferred call as a mode number and two untyped arguments, so one
 * class can serve as the callback for several unrelated components. When run is called, mode picks
 * the call, first is cast to the receiver (a future, disposable container, sensor, tracker,
 * manager or repository) and second to its argument. A mode paired with the wrong objects
 * therefore fails with ClassCastException only at run time, not when the action is built.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import com.cyletec.internal.sensing.impl.SensingManager;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.internal.sensing.location.StateAwareSensor;
import com.cyletec.internal.sensing.location.TransitNodeSensor;

import java.util.Map;

public final class ConsumerRunnable implements Action {
    public final int mode;
    public final Object first;
    public final Object second;

    public ConsumerRunnable(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Copies the fields into locals: obj holds the argument (second) and obj2 the receiver
        // (first), the reverse of the constructor's parameter order.
        int i = mode;
        Object obj = second;
        Object obj2 = first;
        switch (i) {
            case 0:
                // The first argument is cast to a Future and the second to a String before both go
                // to WorkScheduler.
                WorkScheduler.cancelIfPending((java.util.concurrent.Future<?>) obj2, (String) obj);
                return;
            case 1:
                // GeofenceTracker ends the location subscriptions it made for the dao's updates.
                ((CompositeDisposable) obj2).dispose();
                return;
            case 2:
                // A null second reaches applyFlag as a null Boolean, because casting null
                // succeeds; modes 6, 7 and 14 pass their Boolean the same way.
                SensingManager.applyFlag((SensingManager) obj2, (Boolean) obj);
                return;
            case 3:
                SensingManager.applyMode((SensingManager) obj2, (SensingMode) obj);
                return;
            case 4:
                // Unlike its neighbours, this static call takes the argument first and the
                // receiver second.
                StateAwareSensor.forwardState((SensingMode) obj, (StateAwareSensor) obj2);
                return;
            case 5:
                LocationTracker.updateActivityFor((LocationTracker) obj2, (SensingMode) obj);
                return;
            case 6:
                LocationTracker.applyEnabledFor((LocationTracker) obj2, (Boolean) obj);
                return;
            case 7:
                TransitNodeSensor.callUpdateTracking((TransitNodeSensor) obj2, (Boolean) obj);
                return;
            case 8:
                com.cyletec.internal.sensing.monitoring.impl.BeaconSensor.applyMonitoringConfig((com.cyletec.internal.sensing.monitoring.impl.BeaconSensor) obj2, (MonitoringConfig3) obj);
                return;
            // Left out: modes 9, 16 and 18 name a LocationMonitor, KeyValueConfig and
            // IdentifierProcessor that no file of the tree holds, and no caller selects them:
            //   case 9: LocationMonitor.handleError((LocationMonitor) obj2, (Throwable) obj);
            //   case 16: KeyValueConfig.applyConfig((KeyValueConfig) obj2, (Map) obj);
            //   default: IdentifierProcessor.process((IdentifierProcessor) obj2, (String) obj);
            case 10:
                RegionTracker.handleLocationFix((RegionTracker) obj2, (LocationFix) obj);
                return;
            case 11:
                RegionTracker.disposeAndEmitFor((RegionTracker) obj2, (CompositeDisposable) obj);
                return;
            case 12:
                PlaceRepositoryImpl.releasePrefixStatic((PlaceRepositoryImpl) obj2, (String) obj);
                return;
            // Modes 13 and 14 call instance methods on the manager directly instead of a static
            // helper that takes it as a parameter.
            case 13:
                ((NudgeManager) obj2).emitCode((SensingSession) obj);
                return;
            case 14:
                ((NudgeManager) obj2).applySensingState((Boolean) obj);
                return;
            case 15:
                WakeUpSensor.stopReadingFor((WakeUpSensor) obj2, (CompositeDisposable) obj);
                return;
            case 17:
                JourneyRepositoryImpl2.callDisposeAll((JourneyRepositoryImpl2) obj2, (CompositeDisposable) obj);
                return;
            // Every mode without a case, including 9, 16, 18 and negative values, returns here
            // without touching either object, so a wrong mode does nothing and reports no error.
            default:
                return;
        }
    }
}
