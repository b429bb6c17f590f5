/*
 * A component that can be turned on or off with one flag.
 */
package com.cyletec.internal;

public interface Switchable {
    void setEnabled(boolean enabled);
}
