/*
 * Enumerates four sensing modes, declared in the order OFF, PASSIVE, ACTIVE, BURSTING.
 */
package com.cyletec.internal;

public enum SensingMode {
    OFF,
    PASSIVE,
    ACTIVE,
    BURSTING
}
