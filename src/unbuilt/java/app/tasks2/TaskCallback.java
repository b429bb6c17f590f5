/*
 * Adds nothing to ConnectionFailedListener; it only gives the listener type a task-specific name.
 */
package app.tasks2;

import app.tasks2.api.ConnectionFailedListener;

public interface TaskCallback extends ConnectionFailedListener {
}
