package com.cyletec.internal;

import java.util.List;

/**
 * Exposes the enabled flag, its change stream, status, and location providers.
 */
public interface SensingConfig {

    of.a0_2<List<TimedLocation>> getProviders();
    boolean isEnabled();
    void setEnabled(final boolean enabled);
    of.h_2<Boolean> observeEnabled();
    of.h_2<ActivityLevel> observeStatus();
}
