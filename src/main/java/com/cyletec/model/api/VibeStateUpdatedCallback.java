package com.cyletec.model.api;

import java.util.Set;

/**
 * Has a single abstract method, so a lambda can implement it even without the annotation. It
 * receives only the newly found errors and warnings.
 */
@Deprecated(forRemoval = true)
public interface VibeStateUpdatedCallback{

	/**
	 * Called when the state change is dispatched.
	 *
	 * @param newErrors new errors that were discovered.
	 * @param newWarnings new warnings that were discovered.
	 */
	void onVibeStateUpdated(final Set<VibeStateError> newErrors, final Set<VibeStateWarning> newWarnings);
}
