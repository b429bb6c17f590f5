package com.cyletec.internal;

/** Service types. */
public enum ServiceType {
    /** for foreground service. */
    FOREGROUND_SERVICE,

    /** for contextual campaigns service. */
    CONTEXTUAL_CAMPAIGNS
}
