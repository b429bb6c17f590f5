package com.cyletec.model.api;

/**
 * Callback for Completable API calls, where the only reported outcome is successful completion.
 */
@FunctionalInterface
public interface VibeApiCompletableCallback {

	/**
	 * Called when the VibeApi call completed successfully.
	 */
	void onComplete();
}
