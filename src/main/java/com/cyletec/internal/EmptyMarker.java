/*
 * Final class with no members; it cannot be subclassed.
 */
package com.cyletec.internal;

public final class EmptyMarker {
}
