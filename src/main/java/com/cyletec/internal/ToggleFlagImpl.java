/*
 * Holds one mutable boolean flag that starts enabled and is read and written without
 * synchronization.
 */
package com.cyletec.internal;

/**
 * Implementation of the {@link ToggleFlag} interface.
 */
public class ToggleFlagImpl implements ToggleFlag {

    private boolean enabled = true;

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

}
