package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;

/**
 * An element that can be started; the returned Completable signals when starting is done.
 */
public interface Startable {
    /**
     * The element counts as started only once the Completable completes; an error means starting
     * failed.
     */
    Completable start();
}
