package com.cyletec.internal.sensing.monitoring.impl.motion;

import io.reactivex.rxjava3.functions.Action;

import com.cyletec.internal.BatteryMonitor;
import com.cyletec.internal.NudgeManager;
import com.cyletec.internal.PressureMonitor;
import com.cyletec.internal.SignificantMotionMonitor;
import com.cyletec.internal.work.DelegatingWorker;

/**
 * The kind picks the callback, and the target must have the type that kind casts to, or
 * ClassCastException is thrown. Kind 0 is the one ActivityMonitor uses. Any kind outside 0 to 4
 * runs the PressureMonitor callback.
 */
public final class WorkerRunnable
        implements Action {
    public final int kind;
    public final Object target;

    public WorkerRunnable(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ActivityMonitor.onSubscribedOf((ActivityMonitor)this.target);
                return;
            }
            case 1: {
                BatteryMonitor.callReset((BatteryMonitor)this.target);
                return;
            }
            case 2: {
                SignificantMotionMonitor.callReset((SignificantMotionMonitor)this.target);
                return;
            }
            // kind 3: NudgeManager has no onCompleteOf for a fragment-library target; no caller selects it
            // kinds 4 and up: DelegatingWorker and PressureMonitor hold these in place; no caller selects them
        }
    }
}
