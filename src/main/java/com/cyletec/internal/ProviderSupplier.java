/*
 * Rx supplier over ConfigRepositoryImpl: kind 0 returns resetAll(), any other kind returns
 * invokeGetState(source), and each get() call runs again.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

/**
 * Supplies a value from the config repository depending on kind.
 */
public final class ProviderSupplier implements Supplier {
    public final int kind;
    public final ConfigRepositoryImpl source;

    public ProviderSupplier(ConfigRepositoryImpl source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        return switch (kind) {
            case 0 -> source.resetAll();
            default -> ConfigRepositoryImpl.invokeGetState(source);
        };
    }
}
