/*
 * Error filter that picks between two ModuleManager checks by type. Type 0 calls ignoreStopError
 * and any other value calls ignoreStartError, each given the SyncJob and the error cast to
 * Throwable.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Predicate;

public final class ErrorPredicate implements Predicate {
    public final int type;
    public final SyncJob handler;

    public ErrorPredicate(SyncJob syncJob, int i) {
        this.type = i;
        this.handler = syncJob;
    }

    @Override
    public final boolean test(Object object) {
        boolean result;
        switch (this.type) {
            case 0:
                result = ModuleManager.ignoreStopError(this.handler, (Throwable) object);
                break;
            default:
                result = ModuleManager.ignoreStartError(this.handler, (Throwable) object);
                break;
        }
        return result;
    }
}
