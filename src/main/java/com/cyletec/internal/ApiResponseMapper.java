/*
 * An RxJava function that passes each incoming value, together with the stored dao, to a static
 * registry helper chosen by kind.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.api.VibeApiObserver;

public final class ApiResponseMapper implements Function {
    public final int kind;
    public final VibeApiObserver dao;

    public ApiResponseMapper(VibeApiObserver dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object apply(Object object) {
        // Only kind 0 calls callDeferredUpdate; every other value, including negatives, goes to
        // createUpdateCompletable.
        switch (kind) {
            case 0:
                return ObserverRegistry.callDeferredUpdate(this.dao, object);
            default:
                return ObserverRegistry2.createUpdateCompletable(this.dao, object);
        }
    }
}
