package com.cyletec.internal;

/**
 * T is limited to ContextFlagProvider implementations.
 */
public interface Entity<T extends ContextFlagProvider> {

    T create();
}
