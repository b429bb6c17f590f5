package com.cyletec.internal;

/**
 * The content templates this SDK renders, sent as X-Vibe-Accept-Content-Templates (the same value
 * FeedApi.getFeed sends).
 */
public final class PlatformInfo {
    private PlatformInfo() {
    }

    public static String getName() {
        return "nudge:2";
    }
}
