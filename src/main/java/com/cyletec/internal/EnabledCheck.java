/*
 * Provides a ContextFlagProvider whose check clears every stored waypoint through WaypointStore
 * and then reports true. The nested Factory holds the store and builds a new EnabledCheck on each
 * create call.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import android.content.Context;
import android.os.Bundle;

public class EnabledCheck implements ContextFlagProvider {
    private final WaypointStore repository;

    private EnabledCheck(WaypointStore repository) {
        this.repository = repository;
    }

    public EnabledCheck(WaypointStore repository, int ignored) {
        this(repository);
    }

    public static class Factory implements Entity {
        private final WaypointStore repository;

        public Factory(WaypointStore repository) {
            this.repository = repository;
        }

        @Override
        public final ContextFlagProvider create() {
            return new EnabledCheck(this.repository, 0);
        }
    }

    @Override
    public final Single<Boolean> checkContext(Context context, Bundle bundle) {
        // andThen subscribes to Single.just only after clearWaypoints completes. If clearing
        // fails, the Single errors instead of emitting true. The context and bundle are not read.
        return this.repository.clearWaypoints().andThen(Single.just(Boolean.TRUE));
    }
}
