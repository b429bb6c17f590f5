package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;
import com.cyletec.internal.sensing.impl.SensingManager;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.internal.sensing.location.TransitNodeSensor;

/**
 * Each index maps to one fixed call, so callers depend on these numbers. Renumbering or inserting
 * a case changes what existing callers run.
 */
public final class ActionRunnable implements Action {
    public final int index;

    public ActionRunnable(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                JourneyBookmarkManager.noOp();
                return;
            case 1:
                UserStateTracker.noop();
                return;
            case 2:
                JourneyNotifier.logScheduled();
                return;
            case 3:
                JourneyNotifier.logCancelled();
                return;
            case 4:
                JourneyNotifier.logShown();
                return;
            case 5:
                GeofenceTracker.logRegistered();
                return;
            case 6:
                GeofenceTracker.logRemoved();
                return;
            case 7:
                SensingManager.logStarted();
                return;
            case 8:
                SensingManager.logStopped();
                return;
            case 9:
                SensingManager.logPaused();
                return;
            case 10:
                SensingManager.logResumed();
                return;
            case 11:
                SensingManager.logConfigured();
                return;
            case 12:
                SensingManager.logCleared();
                return;
            case 13:
                LocationTracker.logRequested();
                return;
            case 14:
                LocationTracker.logStarted();
                return;
            case 15:
                LocationTracker.logStopped();
                return;
            case 16:
                LocationTracker.logUpdated();
                return;
            case 17:
                LocationTracker.logRemoved();
                return;
            case 18:
                LocationTracker.logCleared();
                return;
            case 19:
                TransitNodeSensor.logStopped();
                return;
            // This is the one index that calls something other than a log or message method.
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
                NudgeManager.logDelivered();
                return;
            case 25:
                NudgeManager.logDismissed();
                return;
            case 26:
                km.c_2.a.b("Delete Address.");
                return;
            // Any index outside 0 to 26, including negatives, logs this message.
            default:
                km.c_2.a.b("Persisted new Address.");
                return;
        }
    }
}
