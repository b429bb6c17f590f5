package com.cyletec.internal;

import io.reactivex.rxjava3.core.Flowable;

/**
 * A named flag backed by a {@link Flowable}.
 */
public interface ObservableFlag<T> {

    /**
     * Returns an observable stream of this flag's state.
     *
     * @return a {@link Flowable} stream
     */
    Flowable<Boolean> observeEnabled();

    /**
     * Returns an observable stream of this flag's value.
     *
     * @return a {@link Flowable} stream
     */
    Flowable<T> observeValue();

    String getName();

    // Blocks until the first state is available, false if none is emitted
    default boolean isEnabled() {
        // Completion without any item yields false. The call blocks the calling thread
        // until the first item or completion arrives.
        return observeEnabled().first(Boolean.FALSE).blockingGet();
    }
}
