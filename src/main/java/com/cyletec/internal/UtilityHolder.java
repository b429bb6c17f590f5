/*
 * Non-instantiable holder: its only member is a private constructor.
 */
package com.cyletec.internal;

public final class UtilityHolder {

    private UtilityHolder() { }
}
