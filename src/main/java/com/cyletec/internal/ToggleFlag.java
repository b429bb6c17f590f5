/*
 * Contract for a boolean flag that can be set and read.
 */
package com.cyletec.internal;

public interface ToggleFlag {
    void setEnabled(boolean enabled);
    boolean isEnabled();
}
