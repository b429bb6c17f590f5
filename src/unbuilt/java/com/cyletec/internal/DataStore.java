package com.cyletec.internal;

import java.util.Set;

/**
 * A store for the current configuration and tags.
 */
public interface DataStore {
	/**
	 * Observes the current configuration values.
	 * @return Flowable of the configuration.
	 */
	of.h_2<MonitoringConfig3> observeCurrent();

	/**
	 * Returns the currently persisted configuration.
	 * @return The current configuration.
	 */
	of.a0_2<MonitoringConfig3> getCurrent();

	/**
	 * Saves the given tag to the store.
	 * @return A Completable for the operation.
	 * @param tag A tag that needs to get stored.
	 */
	of.b_2 save(String tag);

	/**
	 * Clears all values inside the store.
	 * @return A Completable for the operation.
	 */
	of.b_2 clear();

	/**
	 * Returns the count of records.
	 * @return A Single with the count.
	 */
	of.a0_2<Integer> getCount();

	/**
	 * Observes the stored tags.
	 *
	 * @return a Flowable containing a Set of all tags
	 */
	of.h_2<Set<String>> getTags();

	/**
	 * Flushes the store.
	 *
	 * @return a Completable for the operation
	 */
	of.b_2 flush();
}
