package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import android.content.Context;
import android.os.Bundle;

/**
 * Handler of the sensing daemon worker: each run builds (or reuses) the sensing monitor through
 * the provider and reports success.
 */
public class ContextCheck implements ContextFlagProvider {
    private final SensingConfig monitor;

    private ContextCheck(final SensingConfig monitor) {
        this.monitor = monitor;
    }

    @Override
    public final Single<Boolean> checkContext(final Context context, final Bundle extras) {
        return Single.just(monitor != null);
    }

    public static class Factory implements Entity {
        private final Provider2<SensingConfig> provider;

        public Factory(final Provider2<SensingConfig> provider) {
            this.provider = provider;
        }

        @Override
        public final ContextFlagProvider create() {
            return new ContextCheck(provider.call());
        }
    }
}
