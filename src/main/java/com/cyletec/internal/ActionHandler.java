package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.schedulers.Schedulers;

@FunctionalInterface
public interface ActionHandler {

    Completable handle(Supplier reportSupplier);

    default void report(final IssueReport issueReport) {
        subscribe(issueReport);
    }

    /**
     * Runs the handler for the given report in the background; the outcome is not observed.
     */
    default void subscribe(final IssueReport issueReport) {
        // Each call of the supplier passed to handle builds a new Single from the same report.
        (Maybe.fromCallable(() -> issueReport)).flatMapCompletable(report -> handle(() -> Single.just(report)))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> { });
    }
}
