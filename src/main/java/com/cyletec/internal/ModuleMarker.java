/*
 * Empty marker interface with no methods to implement.
 */
package com.cyletec.internal;

public interface ModuleMarker {
}
