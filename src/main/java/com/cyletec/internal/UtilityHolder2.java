/*
 * Has only a private constructor and no members, so it cannot be instantiated.
 */
package com.cyletec.internal;

public final class UtilityHolder2 {

    private UtilityHolder2() {
    }
}
