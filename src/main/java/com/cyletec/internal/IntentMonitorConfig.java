/*
 * Reads three integer resources once, in the constructor, and holds them for the getters, so later
 * resource changes are not seen by an existing instance. Resources.getInteger throws
 * Resources.NotFoundException when an id has no value.
 */
package com.cyletec.internal;

import android.content.res.Resources;

import com.cyletec.R;

/**
 * Intent monitor settings read from resource values:
 * <ul>
 *     <li><code>cyletec_intent_monitor_min_interval_millis</code></li>
 *     <li><code>cyletec_intent_monitor_min_distance_meters</code></li>
 *     <li><code>cyletec_intent_home_min_distance_meters</code></li>
 * </ul>
 */
public class IntentMonitorConfig {
    private final long minIntervalMillis;
    private final int minDistanceMeters;
    private final int homeDistanceMeters;

    public IntentMonitorConfig(Resources resources) {
        // getInteger returns an int, which is widened here to fit the long field.
        this.minIntervalMillis = resources.getInteger(R.integer.cyletec_intent_monitor_min_interval_millis);
        this.minDistanceMeters = resources.getInteger(R.integer.cyletec_intent_monitor_min_distance_meters);
        this.homeDistanceMeters = resources.getInteger(R.integer.cyletec_intent_home_min_distance_meters);
    }

    /**
     * Returns the value read at construction time.
     */
    public final long getMinIntervalMillis() {
        return minIntervalMillis;
    }

    public final int getMinDistanceMeters() {
        return minDistanceMeters;
    }

    public final int getHomeDistanceMeters() {
        return homeDistanceMeters;
    }
}
