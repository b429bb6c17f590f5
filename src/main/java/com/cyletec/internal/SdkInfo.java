package com.cyletec.internal;

/**
 * The domain types sent as X-Vibe-Accept-Domain-Types. No list is known to this SDK, so null is
 * returned and Retrofit leaves the header out.
 */
public final class SdkInfo {
    private SdkInfo() {
    }

    public static String getVersion() {
        return null;
    }
}
