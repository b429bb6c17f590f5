/*
 * Empty class with a public no-argument constructor and no state.
 */
package com.cyletec.internal;

public class Placeholder2 {

    public Placeholder2() {

    }
}
