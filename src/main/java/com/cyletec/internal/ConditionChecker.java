/*
 * Answers a context check by running a Startable. The Context and Bundle are ignored. The nested
 * Factory holds one MetricsJobManager as that Startable and wraps it in a new checker on each
 * create call.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import android.content.Context;
import android.os.Bundle;

public class ConditionChecker
    implements ContextFlagProvider
{

    private final Startable startable;

    private ConditionChecker(Startable startable) {
        this.startable = startable;
    }

    public ConditionChecker(Startable startable, int ignored) {
        this(startable);
    }

    @Override
    public final Single<Boolean> checkContext(Context context, Bundle bundle) {
        // Emits TRUE only after start() completes; if start() fails, the Single fails with that
        // error instead.
        return startable.start().andThen(Single.just(Boolean.TRUE));
    }

    public static class Factory
        implements Entity
    {

        private final Startable startable;

        public Factory(MetricsJobManager pStartable) {
            startable = pStartable;
        }

        @Override
        public final ContextFlagProvider create() {
            return new ConditionChecker(startable, 0);
        }
    }
}
