/*
 * Wraps a stored Throwable in an RxJava Action so that, when run, the error is passed to one
 * static handler picked by caseId. Ids 0 to 4 each pick a fixed handler, and any other id goes to
 * TransitNodeSensor.swallowError.
 */
package com.cyletec.context.repo.impl;

import io.reactivex.rxjava3.functions.Action;

import com.cyletec.internal.ErrorHandler;
import com.cyletec.internal.sensing.location.TransitNodeSensor;

public final class ThrowableRunnable implements Action {
    public final int caseId;
    public final Throwable error;

    /**
     * The pair is fixed at construction, so each run passes the same error to the same handler.
     */
    public ThrowableRunnable(int caseId, Throwable error) {
        this.caseId = caseId;
        this.error = error;
    }

    // Dispatches the error to the handler selected by caseId.
    @Override
    public final void run() {
        int id = this.caseId;
        Throwable error = this.error;
        switch (id) {
            case 0:
                WaypointRepository.delegateDiscardError(error);
                return;
            case 1:
                ErrorHandler.handleCallError(error);
                return;
            case 2:
                ErrorHandler.handleCallFailure(error);
                return;
            case 3:
                TransitNodeSensor.swallowErrorQuiet(error);
                return;
            case 4:
                TransitNodeSensor.swallowErrorLog(error);
                return;
            default:
                // Any id outside 0 to 4, negative ones included, lands here.
                TransitNodeSensor.swallowError(error);
                return;
        }
    }
}
