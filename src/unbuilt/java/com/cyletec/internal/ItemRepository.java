package com.cyletec.internal;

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
    of.b_2 insert2(LocationPoint item);

    /**
     * Removes an item.
     *
     * @param id The item ID.
     * @return completes when the item is deleted.
     */
    of.b_2 deleteById(long id);

    /**
     * Fetches a stored item.
     *
     * @return the item, if any.
     */
    of.l_2<LocationPoint> observeAll();

    /**
     * Fetches all stored items.
     *
     * @return the list of items.
     */
    of.h_2<List<LocationPoint>> getAll();

    /**
     * Removes stored items for the given value.
     *
     * @param id the value selecting the items to remove.
     * @return completes when the items are deleted.
     */
    of.b_2 removeAllFor(long id);
}
