package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * The handler that the stores, mappers and services report issues and usage events to. Each
 * call goes through {@link ActionHandler#handle}: the supplier gives a SingleSource of the
 * report, which the handler emits on its event stream.
 */
public interface ErrorReporter extends ActionHandler {

    default Completable report(final Supplier reportSupplier) {
        return handle(reportSupplier);
    }

    default Completable reportError(final Supplier reportSupplier) {
        return handle(reportSupplier);
    }

    default Completable track(final Supplier eventSupplier) {
        return handle(eventSupplier);
    }

    default void record(final IssueReport event) {
        subscribe(event);
    }
}
