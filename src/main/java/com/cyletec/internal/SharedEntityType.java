/*
 * Lists four entity kinds; FactRepository.accessLabelOfType receives one alongside a TableKind.
 */
package com.cyletec.internal;

public enum SharedEntityType {
    JOURNEY,
    JOURNEY_INTENT,
    PLACE,
    USER_STATE_INFO
}
