/*
 * Defers opening a database until get is called. Variant 0 asks the captured DatabaseProvider for
 * the sensing database, and every other variant asks for the repo database.
 */
package com.cyletec.internal;

import java.util.function.Supplier;

/**
 * Supplies one of the {@link DatabaseProvider} databases, chosen by {@code variant}.
 */
public final class DispatchingSupplier implements Supplier {
    public final int variant;
    public final DatabaseProvider databaseProvider;

    public DispatchingSupplier(DatabaseProvider databaseProvider, int i) {
        this.variant = i;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        int i = variant;
        DatabaseProvider databaseProvider = this.databaseProvider;
        // Each call to get calls the provider again, because nothing is cached here.
        switch (i) {
            case 0:
                return databaseProvider.openSensingDatabase();
            default:
                return databaseProvider.openRepoDatabase();
        }
    }
}
