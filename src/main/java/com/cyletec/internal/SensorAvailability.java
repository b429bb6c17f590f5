/*
 * Lists the availability states a sensor can report, starting with UNKNOWN.
 */
package com.cyletec.internal;

public enum SensorAvailability {
    UNKNOWN,
    NONE,
    NOT_AVAILABLE,
    MISSING_PERMISSION,
    DISABLED,
}
