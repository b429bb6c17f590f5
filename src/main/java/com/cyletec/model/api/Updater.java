/*
 * Callback that receives the new value of type T after an update.
 */
package com.cyletec.model.api;

@FunctionalInterface
public interface Updater<T> {
	void update(final T updated);
}
