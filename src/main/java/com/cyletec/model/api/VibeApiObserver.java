package com.cyletec.model.api;

/**
 * Callback for Observer-pattern API calls
 *
 * @param <T> type of data.
 */
@FunctionalInterface
public interface VibeApiObserver<T> {

	/**
	 * Called when there is new data to iterate over.
	 * @param reply data.
	 */
	void onUpdate(final T reply);
}
