/*
 * Declares a generic reactive store of T: clear, save, sync, queryMapped and queryMappedLazy
 * return Completables, query yields one T as a Single, observeAll returns an Observable and
 * observeFirst a Maybe.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

public interface ReactiveStore<T> {
    Completable clear();

    Completable save(Single<T> data);

    Completable sync();

    Single<T> query(Supplier toList);

    Completable queryMapped(Supplier toList, Function transform);

    Completable queryMappedLazy(Supplier toList, Function action);

    Observable<T> observeAll();

    Maybe<T> observeFirst();
}
