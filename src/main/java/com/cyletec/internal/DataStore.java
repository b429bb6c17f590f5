package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import java.util.Set;

/**
 * A store for the current configuration and tags.
 */
public interface DataStore {
	/**
	 * Observes the current configuration values.
	 * @return Flowable of the configuration.
	 */
	Flowable<MonitoringConfig3> observeCurrent();

	/**
	 * Returns the currently persisted configuration.
	 * @return The current configuration.
	 */
	Single<MonitoringConfig3> getCurrent();

	/**
	 * Saves the given tag to the store.
	 * @return A Completable for the operation.
	 * @param tag A tag that needs to get stored.
	 */
	Completable save(String tag);

	/**
	 * Clears all values inside the store.
	 * @return A Completable for the operation.
	 */
	Completable clear();

	/**
	 * Returns the count of records.
	 * @return A Single with the count.
	 */
	Single<Integer> getCount();

	/**
	 * Observes the stored tags.
	 *
	 * @return a Flowable containing a Set of all tags
	 */
	Flowable<Set<String>> getTags();

	/**
	 * Flushes the store.
	 *
	 * @return a Completable for the operation
	 */
	Completable flush();
}
