package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import java.util.List;

/**
 * Storage operations on {@link LocationPoint} items.
 */
public interface ItemRepository {

    /**
     * Stores an item.
     *
     * @param item The item to persist.
     * @return completes when the item is saved.
     */
    Completable insert2(LocationPoint item);

    /**
     * Removes an item.
     *
     * @param id The item ID.
     * @return completes when the item is deleted.
     */
    Completable deleteById(long id);

    /**
     * Fetches a stored item.
     *
     * @return the item, if any.
     */
    Maybe<LocationPoint> observeAll();

    /**
     * Fetches all stored items.
     *
     * @return the list of items.
     */
    Flowable<List<LocationPoint>> getAll();

    /**
     * Removes stored items for the given value.
     *
     * @param id the value selecting the items to remove.
     * @return completes when the items are deleted.
     */
    Completable removeAllFor(long id);
}
