/*
 * Default dispatch casts the implementer to AppSettings and runs the task on its executor.
 */
package app.concurrency;

import app.timepicker2.AppSettings;

import tasks.TaskExecutor;

public interface Dispatcher {
    default void dispatch(Runnable task) {
        ((TaskExecutor) ((AppSettings) this).executor).execute(task);
    }
}
