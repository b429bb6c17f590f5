package com.cyletec.internal;

/**
 * Supplies a value from the config repository depending on kind.
 */
public final class ProviderSupplier implements sf.j_2 {
    public final int kind;
    public final ConfigRepositoryImpl source;

    public ProviderSupplier(ConfigRepositoryImpl source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Kind 0 calls resetAll. Every other kind reads the state through invokeGetState.
     */
    @Override
    public final Object get() {
        return switch (kind) {
            case 0 -> source.resetAll();
            default -> ConfigRepositoryImpl.invokeGetState(source);
        };
    }
}
