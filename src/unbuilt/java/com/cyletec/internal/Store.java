package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import java.util.List;

/**
 * Persistence contract for StoreRecord items.
 */
public interface Store {
    Completable findById(long id);

    Completable save(StoreRecord item);

    Maybe<StoreRecord> findLatest();

    Flowable<List<StoreRecord>> getAll();
}
