/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.cyletec.internal;

public class EmptyHolder {
}
