/*
 * Marks an ObservableFlag whose values are TimedEvent objects; it adds no members.
 */
package com.cyletec.internal;

public interface ActivityTransitionSource extends ObservableFlag<TimedEvent> {}
