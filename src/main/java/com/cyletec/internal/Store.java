/*
 * Reads and writes DeviceLocation records through RxJava types: Completable for save and findById,
 * a Maybe for the latest that may be empty, and a Flowable of lists.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import java.util.List;

/**
 * Persistence contract for DeviceLocation items.
 */
public interface Store {
    Completable findById(long id);

    Completable save(DeviceLocation item);

    Maybe<DeviceLocation> findLatest();

    Flowable<List<DeviceLocation>> getAll();
}
