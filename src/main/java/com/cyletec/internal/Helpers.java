/*
 * Contains no members and cannot be instantiated elsewhere, since its only constructor is private.
 */
package com.cyletec.internal;

public final class Helpers {

    private Helpers() {

    }
}
