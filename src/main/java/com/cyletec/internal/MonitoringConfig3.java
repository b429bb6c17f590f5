/*
 * Immutable monitoring settings bound to JSON by Jackson, with a shared DEFAULT instance. Jackson
 * builds it through the private no-argument constructor, which fills in the defaults. It then sets
 * the final fields reflectively from whatever properties the JSON carries, so absent ones keep
 * their default. The public constructor takes every setting positionally and copies the known
 * beacon names into a set it owns. Getters expose the values, with that set wrapped read-only.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Unknown JSON properties are skipped on read. On write, class-level NON_DEFAULT omits properties
 * whose value matches a default-constructed instance, so only settings that differ from DEFAULT
 * are written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class MonitoringConfig3 {

    /**
     * These values are used only by the private constructor; zero, false and an empty beacon set
     * are the defaults for every setting not listed here.
     */
    private static final int DEFAULT_MONITORED_REGIONS = 14;
    private static final int DEFAULT_CONNECTED_REGIONS = 7;
    private static final long DEFAULT_MAX_UPLOAD_INTERVAL = 900000;
    private static final long DEFAULT_MIN_UPLOAD_INTERVAL = 120000;
    private static final int DEFAULT_GEOHASH_PRECISION = 4;
    private static final long DEFAULT_BEACON_RANGING_INTERVAL = 5000;
    /**
     * Shared by all callers: its fields are final, and its beacon set is handed out only as a
     * read-only view.
     */
    public static final MonitoringConfig3 DEFAULT = new MonitoringConfig3();

    /**
     * Initialised before the constructor body runs, so the constructor only adds to it; a HashSet
     * drops duplicate names and keeps no order.
     */
    @JsonProperty("knownBeacons")
    private final Set<String> knownBeacons = new HashSet<>();
    @JsonProperty("monitoredRegions")
    private final int monitoredRegions;
    @JsonProperty("connectedRegions")
    private final int connectedRegions;
    @JsonProperty("maxUploadInterval")
    private final long maxUploadInterval;
    @JsonProperty("minUploadInterval")
    private final long minUploadInterval;
    @JsonProperty("tryImmediateUpload")
    private final boolean tryImmediateUpload;
    @JsonProperty("journeyIntentLocationMonitorEnabled")
    private final boolean journeyIntentLocationMonitorEnabled;
    @JsonProperty("geohashCharacterPrecision")
    private final int geohashCharacterPrecision;
    @JsonProperty("hideForegroundNotificationWhilePassive")
    private final boolean hideForegroundNotificationWhilePassive;
    @JsonProperty("beaconRangingInterval")
    private final long beaconRangingInterval;
    @JsonProperty("foregroundBurstingEnabled")
    private final boolean foregroundBurstingEnabled;
    @JsonProperty("checkedInBurstingEnabled")
    private final boolean checkedInBurstingEnabled;
    @JsonProperty("foregroundBurstingContinuationInterval")
    private final long foregroundBurstingContinuationInterval;
    @JsonProperty("singleShotBurstingContinuationInterval")
    private final long singleShotBurstingContinuationInterval;
    @JsonProperty("maximumCheckedInActiveInterval")
    private final long maximumCheckedInActiveInterval;
    @JsonProperty("assistanceEnabled")
    private final boolean assistanceEnabled;
    @JsonProperty("userPlaceMonitoringEnabled")
    private final boolean userPlaceMonitoringEnabled;
    @JsonProperty("significantMotionTriggerEnabled")
    private final boolean significantMotionTriggerEnabled;

    /**
     * Passes null for the beacons, which leaves the set empty. It passes zero for the two bursting
     * continuation intervals and for the maximum checked-in active interval.
     */
    private MonitoringConfig3() {
        this(DEFAULT_MONITORED_REGIONS, DEFAULT_CONNECTED_REGIONS, DEFAULT_MAX_UPLOAD_INTERVAL,
            DEFAULT_MIN_UPLOAD_INTERVAL, false, false, DEFAULT_GEOHASH_PRECISION,
            null, DEFAULT_BEACON_RANGING_INTERVAL, false, false,
            0, 0, 0, false, false,
            false, false);
    }

    /**
     * Takes eighteen positional values, many of them sharing a type, so swapped booleans or longs
     * still compile. hideForegroundNotificationWhilePassive is the last argument even though its
     * field sits after geohashCharacterPrecision.
     */
    public MonitoringConfig3(int monitoredRegions, int connectedRegions,
                             long maxUploadInterval, long minUploadInterval, boolean tryImmediateUpload, boolean journeyIntentLocationMonitorEnabled,
                             int geohashCharacterPrecision, Collection<String> knownBeacons, long beaconRangingInterval,
                             boolean foregroundBurstingEnabled, boolean checkedInBurstingEnabled,
                             long foregroundBurstingContinuationInterval, long singleShotBurstingContinuationInterval,
                             long maximumCheckedInActiveInterval, boolean assistanceEnabled,
                             boolean userPlaceMonitoringEnabled, boolean significantMotionTriggerEnabled,
                             boolean hideForegroundNotificationWhilePassive) {
        this.monitoredRegions = monitoredRegions;
        this.connectedRegions = connectedRegions;
        this.maxUploadInterval = maxUploadInterval;
        this.minUploadInterval = minUploadInterval;
        this.tryImmediateUpload = tryImmediateUpload;
        this.journeyIntentLocationMonitorEnabled = journeyIntentLocationMonitorEnabled;
        this.geohashCharacterPrecision = geohashCharacterPrecision;
        this.hideForegroundNotificationWhilePassive = hideForegroundNotificationWhilePassive;
        // The caller's collection is copied, so later changes to it do not reach this config; null
        // means no known beacons.
        if (knownBeacons != null) {
            this.knownBeacons.addAll(knownBeacons);
        }
        this.beaconRangingInterval = beaconRangingInterval;
        this.foregroundBurstingEnabled = foregroundBurstingEnabled;
        this.checkedInBurstingEnabled = checkedInBurstingEnabled;
        this.foregroundBurstingContinuationInterval = foregroundBurstingContinuationInterval;
        this.singleShotBurstingContinuationInterval = singleShotBurstingContinuationInterval;
        this.maximumCheckedInActiveInterval = maximumCheckedInActiveInterval;
        this.assistanceEnabled = assistanceEnabled;
        this.userPlaceMonitoringEnabled = userPlaceMonitoringEnabled;
        this.significantMotionTriggerEnabled = significantMotionTriggerEnabled;
    }

    public boolean isHideForegroundNotificationWhilePassive() {
        return hideForegroundNotificationWhilePassive;
    }

    public long getBeaconRangingInterval() {
        return beaconRangingInterval;
    }

    public long getForegroundBurstingContinuationInterval() {
        return foregroundBurstingContinuationInterval;
    }

    public int getGeohashCharacterPrecision() {
        return geohashCharacterPrecision;
    }

    /**
     * Returns a read-only view, so callers cannot change the config through it; any attempt to
     * modify it throws UnsupportedOperationException.
     */
    public Set<String> getKnownBeacons() {
        return Collections.unmodifiableSet(knownBeacons);
    }

    public int getConnectedRegions() {
        return connectedRegions;
    }

    public int getMonitoredRegions() {
        return monitoredRegions;
    }

    public long getMaxUploadInterval() {
        return maxUploadInterval;
    }

    public long getMaximumCheckedInActiveInterval() {
        return maximumCheckedInActiveInterval;
    }

    public long getMinUploadInterval() {
        return minUploadInterval;
    }

    public long getSingleShotBurstingContinuationInterval() {
        return singleShotBurstingContinuationInterval;
    }

    public boolean isAssistanceEnabled() {
        return assistanceEnabled;
    }

    public boolean isCheckedInBurstingEnabled() {
        return checkedInBurstingEnabled;
    }

    public boolean isForegroundBurstingEnabled() {
        return foregroundBurstingEnabled;
    }

    public boolean isTryImmediateUpload() {
        return tryImmediateUpload;
    }

    public boolean isJourneyIntentLocationMonitorEnabled() {
        return journeyIntentLocationMonitorEnabled;
    }

    public boolean isSignificantMotionTriggerEnabled() {
        return significantMotionTriggerEnabled;
    }

    public boolean isUserPlaceMonitoringEnabled() {
        return userPlaceMonitoringEnabled;
    }
}
