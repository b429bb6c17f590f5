/*
 * Action that passes a stored observer and payload to one of two static delivery routines, chosen
 * by a taskIndex fixed at construction.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;
import com.cyletec.model.api.VibeApiObserver;

public final class DispatchRunnable implements Action {
    public final int taskIndex;
    public final VibeApiObserver observer;
    public final Object payload;

    /**
     * The argument order differs from the field order: taskIndex comes last.
     */
    public DispatchRunnable(VibeApiObserver observer, Object payload, int taskIndex) {
        this.taskIndex = taskIndex;
        this.observer = observer;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Task 0 notifies the observer through ObserverRegistry; any other taskIndex, not just 1, goes to
        // ObserverRegistry2.deliverUpdate.
        switch (this.taskIndex) {
            case 0:
                ObserverRegistry.callNotifyObserver(this.observer, this.payload);
                return;
            default:
                ObserverRegistry2.deliverUpdate(this.observer, this.payload);
                return;
        }
    }
}
