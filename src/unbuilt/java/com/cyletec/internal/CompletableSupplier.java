package com.cyletec.internal;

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
    of.b_2 create2();
}
