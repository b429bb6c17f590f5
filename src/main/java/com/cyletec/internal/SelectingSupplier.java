/*
 * Supplier that picks an account operation by kind: 0 calls clearSession, 1 calls callRequireAll,
 * and any other value calls callEnsureSynced. Each get() invokes the repository again rather than
 * reusing a result.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

public final class SelectingSupplier implements Supplier {
    public final int kind;
    public final AccountRepository source;
    public SelectingSupplier(AccountRepository repository, int kind) {
        this.kind = kind;
        this.source = repository;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return source.clearSession();
            case 1:
                return AccountRepository.callRequireAll(source);
            default:
                return AccountRepository.callEnsureSynced(source);
        }
    }
}
