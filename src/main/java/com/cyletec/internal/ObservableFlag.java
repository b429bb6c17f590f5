package com.cyletec.internal;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Objects;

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
        // Completion without any item yields null and so false. The call blocks the calling thread
        // until the first item or completion arrives.
        Flowable<Boolean> enabled = observeEnabled();
        Object defaultItem = Boolean.FALSE;
        Objects.requireNonNull(defaultItem, "defaultItem is null");
        Object first = enabled.blockingFirst((Boolean) defaultItem);
        return (Boolean) (first != null ? first : defaultItem);
    }
}
