/*
 * Outcome of checking something: NOT_VALIDATED, or one of four INVALIDATED_ reasons.
 */
package com.cyletec.internal;

public enum ValidationStatus {
    NOT_VALIDATED,
    INVALIDATED_UNREACHABLE,
    INVALIDATED_ARRIVED_AT_DESTINATION,
    INVALIDATED_DISTANCE_FROM_DESTINATION,
    INVALIDATED_TIME_WINDOW_ENDED
}
