/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.cyletec.internal;

public interface Marker {
}
