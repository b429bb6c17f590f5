/*
 * Three activity levels; UNKNOWN comes first, so it has ordinal zero.
 */
package com.cyletec.internal;

public enum ActivityLevel {
    UNKNOWN,
    PASSIVE,
    ACTIVE
}
