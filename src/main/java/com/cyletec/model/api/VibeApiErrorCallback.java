package com.cyletec.model.api;

/**
 * Error part of {@link VibeApiCallback}. Can also be used on its own for calls where only the error
 * outcome is of interest.
 */
@FunctionalInterface
public interface VibeApiErrorCallback {

	/**
	 * Called when the VibeApi call completed with failure.
	 * @param throwable description of the error
	 */
	void onError(final Throwable throwable);
}
