/*
 * Functional interface for a no-argument call returning a T, usable as a lambda target.
 */
package com.cyletec.internal;

@FunctionalInterface
public interface Provider2<T> {
    T call();
}
