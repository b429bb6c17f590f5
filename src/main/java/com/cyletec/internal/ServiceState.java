/*
 * Three service states: disabled, enabled, or in an error condition.
 */
package com.cyletec.internal;

public enum ServiceState {
    DISABLED,
    ENABLED,
    ERROR
}
