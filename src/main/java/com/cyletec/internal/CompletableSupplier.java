package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;

/**
 * A supplier of completables.
 */
@FunctionalInterface
public interface CompletableSupplier {

    /**
     * Completable creation method.
     *
     * @return the completable.
     */
    Completable create2();
}
