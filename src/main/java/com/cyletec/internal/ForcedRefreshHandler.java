/*
 * Flag provider that runs a state-source refresh, forced when the bundle's "forced" flag is true,
 * and then emits TRUE. The nested factory builds a new handler from a provider on each create
 * call.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import android.content.Context;
import android.os.Bundle;

/**
 * Triggers a refresh, forced when the "forced" flag of the parameters is set, and then
 * reports success.
 */
public class ForcedRefreshHandler implements ContextFlagProvider {
    private final StateSource refresher;

    private ForcedRefreshHandler(final StateSource dataSource) {
        refresher = dataSource;
    }

    @Override
    public final Single<Boolean> checkContext(final Context context, final Bundle params) {
        // A missing "forced" key reads as false, so the refresh is not forced.
        final boolean flag = params.getBoolean("forced", false);
        // TRUE follows only after the refresh completes; if the refresh fails, its error reaches
        // the subscriber instead of TRUE.
        return refresher.observe(flag).andThen(Single.just(Boolean.TRUE));
    }

    public static class Factory implements Entity {
        private final Provider2<StateSource> provider;

        public Factory(final Provider2<StateSource> provider) {
            this.provider = provider;
        }

        @Override
        public final ContextFlagProvider create() {
            // Each create call asks the provider for a state source and wraps it in a new handler.
            return new ForcedRefreshHandler(provider.call());
        }
    }
}
