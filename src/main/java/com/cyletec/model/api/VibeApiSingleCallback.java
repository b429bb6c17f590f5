package com.cyletec.model.api;

/**
 * Success part of {@link VibeApiCallback}. Can also be used on its own for calls where only the
 * successful outcome is of interest.
 *
 * @param <T> type of data
 */
@FunctionalInterface
public interface VibeApiSingleCallback<T> {

	/**
	 * Called when the VibeApi call was a success
	 *
	 * @param reply data.
	 */
	void onSuccess(final T reply);
}
