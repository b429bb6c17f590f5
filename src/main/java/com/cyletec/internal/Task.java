package com.cyletec.internal;

/**
 * Task without arguments or result.
 */
@FunctionalInterface
public interface Task {
    /**
     * Runs the task.
     */
    void execute();
}
