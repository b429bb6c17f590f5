/*
 * Adapts a fixed set of static calls to the RxJava Action interface, so one class serves many
 * callbacks. run reads the index chosen at construction and makes one call.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;
import timber.log.Timber;
import com.cyletec.internal.sensing.impl.SensingManager;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.internal.sensing.location.TransitNodeSensor;

/**
 * The compiled form kept only empty bodies for the log lambdas it merged here, so each case runs
 * its owner's no-op. Each index maps to one fixed call, so callers depend on these numbers. Renumbering or inserting
 * a case changes what existing callers run.
 */
public final class ActionRunnable implements Action {
    /**
     * Set once by the constructor with no range check, so any int is accepted and resolved in run.
     */
    public final int index;

    public ActionRunnable(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        // Each case returns right after its call, so no case falls through into the next.
        switch (index) {
            case 0:
                JourneyBookmarkManager.noOp();
                return;
            case 1:
                UserStateTracker.noop();
                return;
            case 2:
                JourneyNotifier.onJourneyCountComplete();
                return;
            case 3:
                JourneyNotifier.onConfigComplete();
                return;
            case 4:
                JourneyNotifier.onRefreshComplete();
                return;
            case 5:
                GeofenceTracker.invokeDoNothing();
                return;
            case 6:
                GeofenceTracker.invokeNoOp();
                return;
            case 7:
                SensingManager.accessIgnoreStart();
                return;
            case 8:
                SensingManager.accessIgnoreStop();
                return;
            case 9:
                SensingManager.accessDoNothing();
                return;
            case 10:
                SensingManager.accessIgnoreRestart();
                return;
            case 11:
                SensingManager.accessIgnoreAction();
                return;
            case 12:
                SensingManager.accessIgnoreEvent();
                return;
            // Indices 13 to 18 all call LocationTracker.ignoreEvent, so at run time they behave
            // the same.
            case 13:
                LocationTracker.ignoreEvent();
                return;
            case 14:
                LocationTracker.ignoreEvent();
                return;
            case 15:
                LocationTracker.ignoreEvent();
                return;
            case 16:
                LocationTracker.ignoreEvent();
                return;
            case 17:
                LocationTracker.ignoreEvent();
                return;
            case 18:
                LocationTracker.ignoreEvent();
                return;
            case 19:
                TransitNodeSensor.logStopped();
                return;
            case 20:
                TransitNodeSensor.onManageUpdates();
                return;
            case 21:
                RegionTracker.logEntered();
                return;
            case 22:
                RegionTracker.logExited();
                return;
            case 23:
                RegionTracker.logCleared();
                return;
            case 24:
                NudgeManager.ignoreEvent();
                return;
            // Indices 24 and 25 likewise both call NudgeManager.ignoreEvent.
            case 25:
                NudgeManager.ignoreEvent();
                return;
            // Case 26 and the default only write debug messages through Timber. They pass an empty
            // argument array, so the text is logged with no format arguments.
            case 26:
                Timber.Forest.d("Delete Address.", new Object[0]);
                return;
            // Any index other than 0 to 26, negatives included, lands here.
            default:
                Timber.Forest.d("Persisted new Address.", new Object[0]);
                return;
        }
    }
}
