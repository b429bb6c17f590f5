package com.cyletec.internal;

/**
 * Two string settings read without arguments. Implementations decide their source.
 */
public interface AppSettings {

    String getPrimaryValue();

    String getSecondaryValue();
}
