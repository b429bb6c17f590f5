package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.place.Poi;

import java.util.List;

/**
 * A store of {@link JourneyQuery} items.
 */
public interface ItemStore {

	/**
	 * Returns all the items in the store.
	 *
	 * @return All items.
	 */
	Single<List<JourneyQuery>> getItems();

	/**
	 * Returns the items of the given type.
	 *
	 * @param type Value to filter the item type by.
	 * @return The matching items.
	 **/
	Single<List<JourneyQuery>> getItemsByType(int type);

	/**
	 * Saves the given item.
	 *
	 * @param value The value to save.
	 * @return A Completable for the operation.
	 */
	Completable saveItem(JourneyQuery value);

	/**
	 * Adds a place as an item with the given id to the store.
	 *
	 * @param id The id associated with the item.
	 * @param value The value of the item.
	 * @return A Completable for the operation.
	 */
	Completable addItem(long id, Poi value);

	/**
	 * Adds an item with the given id, start and end to the store.
	 *
	 * @param id The id associated with the item.
	 * @param start The start of the query.
	 * @param end The end of the query.
	 * @return A Completable for the operation.
	 */
	Completable addItemWithPoints(long id, Poi start, Poi end);

	/**
	 * Removes the item at the given index of the store.
	 *
	 * @param index the index of the item to be removed
	 * @return A Completable for the operation.
	 */
	Completable removeItem(int index);

	/**
	 * Clears all items inside the store.
	 *
	 * @return A Completable for the operation.
	 */
	Completable clearItems();

	/**
	 * Removes the item with the given id from the store.
	 * @param id The id of the item to be removed.
	 * @return A Completable for the operation.
	 */
	Completable removeItemById(long id);
}
