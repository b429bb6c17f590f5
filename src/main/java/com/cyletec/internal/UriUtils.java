package com.cyletec.internal;

import android.net.Uri;

/**
 * Utility methods for Uri conversions.
 */
public final class UriUtils {
    /**
     * Null passes through as null instead of being parsed.
     */
    public static Uri parseUri(String uri) {
        return uri == null ? null : Uri.parse(uri);
    }

    public static String uriToString(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    private UriUtils() {
        // Private constructor to prevent instantiation
    }
}
