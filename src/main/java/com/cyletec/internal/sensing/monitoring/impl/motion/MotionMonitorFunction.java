/*
 * Selects by kind which MotionMonitor step an RxJava Function runs: kind 0 maps an ActivityLog to
 * its strongest-activity Maybe, and every other kind maps a Throwable to the unknown-state
 * Completable. The cast has no check, so kind 0 must be used only where logs flow.
 */
package com.cyletec.internal.sensing.monitoring.impl.motion;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.data.model.source.ActivityLog;

public final class MotionMonitorFunction
        implements Function {
    public final int kind;
    public final MotionMonitor monitor;

    public MotionMonitorFunction(MotionMonitor motionMonitor, int i) {
        this.kind = i;
        this.monitor = motionMonitor;
    }

    @Override
    public final Object apply(Object object) {
        MotionMonitor motionMonitor;
        switch (this.kind) {
            case 0: {
                motionMonitor = this.monitor;
                return MotionMonitor.toActivitiesOf(motionMonitor, (ActivityLog)object);
            }
            default: {
                motionMonitor = this.monitor;
                return MotionMonitor.onErrorOf(motionMonitor, (Throwable)object);
            }
        }
    }
}
