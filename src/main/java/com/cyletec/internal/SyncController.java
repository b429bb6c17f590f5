package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;

/**
 * Each operation comes back as a Completable. startSyncWith is the start variant that takes
 * initial CountedTimestamp values.
 */
public interface SyncController {
	/**
	 * Starts synchronization.
	 * @return A Completable for the operation.
	 */
	Completable startSync();

	/**
	 * Starts synchronization with the given initial values.
	 * @param initialValues The initial values to start the synchronization with.
	 * @return A Completable for the operation.
	 */
	Completable startSyncWith(CountedTimestamp initialValues);

	/**
	 * Stops synchronization.
	 * @return A Completable for the operation.
	 */
	Completable stopSync();
}
