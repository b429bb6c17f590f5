package com.cyletec.internal;

import io.reactivex.rxjava3.core.Observable;

import java.util.Objects;

/**
 * A named flag backed by an {@link Observable}.
 */
public interface ObservableFlag<T> {

    /**
     * Returns an observable stream of this flag's state.
     *
     * @return an {@link Observable} stream
     */
    Observable<Boolean> observeEnabled();

    /**
     * Returns an observable stream of this flag's value.
     *
     * @return an {@link Observable} stream
     */
    Observable<T> observeValue();

    String getName();

    // Blocks until the first state is available, false if none is emitted
    default boolean isEnabled() {
        // Completion without any item yields null and so false. The call blocks the calling thread
        // until the first item or completion arrives.
        Observable<Boolean> enabled = observeEnabled();
        Object defaultItem = Boolean.FALSE;
        Objects.requireNonNull(defaultItem, "defaultItem is null");
        BlockingObservers.FirstObserver observer = new BlockingObservers.FirstObserver();
        enabled.subscribe(observer);
        Object first = observer.blockingGet();
        return (Boolean) (first != null ? first : defaultItem);
    }
}
