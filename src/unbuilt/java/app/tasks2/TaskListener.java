/*
 * Adds nothing to ConnectionCallbacks; it only gives the callbacks type a task-specific name.
 */
package app.tasks2;

import app.tasks2.api.ConnectionCallbacks;

public interface TaskListener extends ConnectionCallbacks {
}
