/*
 * Non-instantiable holder with no members besides its private constructor.
 */
package com.cyletec.internal;

public final class ConstantsHolder {

    private ConstantsHolder() { }
}
