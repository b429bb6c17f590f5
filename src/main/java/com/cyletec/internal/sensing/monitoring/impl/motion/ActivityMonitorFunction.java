/*
 * Adapts ActivityMonitor's private steps to one RxJava Function chosen by kind: kind 0 casts the
 * argument to an ActivityLog and returns its store Completable, and any other kind casts it to a
 * Throwable and returns the unknown-state fallback.
 */
package com.cyletec.internal.sensing.monitoring.impl.motion;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.data.model.source.ActivityLog;

public final class ActivityMonitorFunction
implements Function {
    public final int kind;
    public final ActivityMonitor monitor;

    public ActivityMonitorFunction(ActivityMonitor activityMonitor, int n) {
        this.kind = n;
        this.monitor = activityMonitor;
    }

    @Override
    public final Object apply(Object object) {
        ActivityMonitor activityMonitor;
        switch (this.kind) {
            case 0: {
                activityMonitor = this.monitor;
                return ActivityMonitor.storeActivitiesOf(activityMonitor, (ActivityLog)object);
            }
        }
        activityMonitor = this.monitor;
        return ActivityMonitor.onErrorOf(activityMonitor, (Throwable)object);
    }
}
