/*
 * Lets callers implement only success(reply); onSuccess forwards there and errors are silently
 * dropped.
 */
package com.cyletec.model.api;

@Deprecated(forRemoval = true)
public interface ApiCallback<T> extends VibeApiCallback<T> {
	@Override
	default void onSuccess(final T reply) {
		success(reply);
	}

	void success(final T reply);

	@Override
	default void onError(final Throwable throwable) {

	}
}
