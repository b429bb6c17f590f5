package com.cyletec.internal;

/**
 * Typed on LocationFix. getConfig returns a single LocationFix.
 */
public interface ConfigSource extends ObservableFlag<LocationFix> {
    of.a0_2<LocationFix> getConfig();
}
