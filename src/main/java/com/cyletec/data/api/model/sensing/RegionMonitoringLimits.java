/*
 * Carries region-monitoring settings read from JSON and checks them in validate. Jackson fills the
 * fields by name, using DurationDeserializer for the intervals, StringListDeserializer for
 * knownBeacons, and FlexibleBooleanDeserializer for every flag except tryImmediateUpload. When
 * Jackson builds an instance through the private no-arg constructor, any field absent from the
 * JSON keeps the value that constructor set. The public constructor takes only the counts, the
 * geohash length and the intervals. Getters return intervals as milliseconds and beacons as a
 * read-only view.
 */
package com.cyletec.data.api.model.sensing;

import com.cyletec.data.json.DurationDeserializer;
import com.cyletec.data.json.StringListDeserializer;
import com.cyletec.internal.MonitoringConfig3;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegionMonitoringLimits {
    /**
     * Upper bound for maxConnectedRegions in validate; both counts must be zero or more.
     */
    @JsonProperty(value = "maxPlaceRegions")
    private final int maxPlaceRegions;
    @JsonProperty(value = "maxConnectedRegions")
    private final int maxConnectedRegions;
    @JsonProperty(value = "maxUploadInterval")
    @JsonDeserialize(using = DurationDeserializer.class)
    private final Duration maxUploadInterval;
    @JsonProperty(value = "minUploadInterval")
    @JsonDeserialize(using = DurationDeserializer.class)
    private final Duration minUploadInterval;
    /**
     * Uses Jackson's plain boolean handling, so a string such as "enabled" is not accepted here,
     * unlike the other flags.
     */
    @JsonProperty(value = "tryImmediateUpload")
    private final boolean tryImmediateUpload;
    @JsonProperty(value = "journeyIntentLocationMonitor")
    @JsonDeserialize(using = FlexibleBooleanDeserializer.class)
    private final boolean journeyIntentLocationMonitor;
    /**
     * Number of geohash characters; validate accepts 1 to 12 inclusive.
     */
    @JsonProperty(value = "geohashLength")
    private final int geohashLength;
    @JsonProperty(value = "beaconRangingInterval")
    @JsonDeserialize(using = DurationDeserializer.class)
    private final Duration beaconRangingInterval;
    @JsonProperty(value = "foregroundBurstingEnabled")
    @JsonDeserialize(using = FlexibleBooleanDeserializer.class)
    private final boolean foregroundBurstingEnabled;
    @JsonProperty(value = "checkedInBurstingEnabled")
    @JsonDeserialize(using = FlexibleBooleanDeserializer.class)
    private final boolean checkedInBurstingEnabled;
    @JsonProperty(value = "foregroundBurstingContinuationInterval")
    @JsonDeserialize(using = DurationDeserializer.class)
    private final Duration foregroundBurstingContinuationInterval;
    @JsonProperty(value = "singleShotBurstingContinuationInterval")
    @JsonDeserialize(using = DurationDeserializer.class)
    private final Duration singleShotBurstingContinuationInterval;
    @JsonProperty(value = "maximumCheckedInActiveInterval")
    @JsonDeserialize(using = DurationDeserializer.class)
    private final Duration maximumCheckedInActiveInterval;
    /**
     * Starts empty and is filled only from JSON, since neither constructor takes beacons.
     */
    @JsonProperty(value = "knownBeacons")
    @JsonDeserialize(using = StringListDeserializer.class)
    private final List<String> knownBeacons = new ArrayList<>();
    @JsonProperty(value = "assistanceEnabled")
    @JsonDeserialize(using = FlexibleBooleanDeserializer.class)
    private final boolean assistanceEnabled;
    @JsonProperty(value = "userPlaceMonitoringEnabled")
    @JsonDeserialize(using = FlexibleBooleanDeserializer.class)
    private final boolean userPlaceMonitoringEnabled;
    @JsonProperty(value = "significantMotionTriggerEnabled")
    @JsonDeserialize(using = FlexibleBooleanDeserializer.class)
    private final boolean significantMotionTriggerEnabled;

    @JsonProperty(value = "hideForegroundNotificationWhilePassive")
    @JsonDeserialize(using = FlexibleBooleanDeserializer.class)
    private final boolean hideForegroundNotificationWhilePassive;


    /**
     * Shared default taken from MonitoringConfig3.DEFAULT. All flags are false, the three bursting
     * and checked-in intervals are zero, and knownBeacons is empty.
     */
    public static final RegionMonitoringLimits DEFAULT = new RegionMonitoringLimits();

    private RegionMonitoringLimits() {
        // The MonitoringConfig3 values are read as millisecond counts; a max upload interval of
        // 60000 becomes Duration.ofMillis(60000), and getMaxUploadInterval returns 60000 again.
        this(MonitoringConfig3.DEFAULT.getMonitoredRegions(),
                MonitoringConfig3.DEFAULT.getConnectedRegions(),
                Duration.ofMillis(MonitoringConfig3.DEFAULT.getMaxUploadInterval()),
                Duration.ofMillis(MonitoringConfig3.DEFAULT.getMinUploadInterval()),
                MonitoringConfig3.DEFAULT.getGeohashCharacterPrecision(),
                Duration.ofMillis(MonitoringConfig3.DEFAULT.getBeaconRangingInterval()),
                Duration.ZERO,
                Duration.ZERO,
                Duration.ZERO);
    }

    /**
     * Every flag is set to false whatever the input and knownBeacons stays empty, so only
     * deserialized instances carry true flags or beacons. Duration arguments are not null-checked;
     * a null one makes its getter and validate throw NullPointerException.
     */
    public RegionMonitoringLimits(
            final int maxPlaceRegions,
            final int maxConnectedRegions,
            final Duration maxUploadInterval,
            final Duration minUploadInterval,
            final int geohashLength,
            final Duration beaconRangingInterval,
            final Duration foregroundBurstingContinuationInterval,
            final Duration singleShotBurstingContinuationInterval,
            final Duration maximumCheckedInActiveInterval) {
        this.maxPlaceRegions = maxPlaceRegions;
        this.maxConnectedRegions = maxConnectedRegions;
        this.maxUploadInterval = maxUploadInterval;
        this.minUploadInterval = minUploadInterval;
        this.tryImmediateUpload = false;
        this.journeyIntentLocationMonitor = false;
        this.geohashLength = geohashLength;
        this.beaconRangingInterval = beaconRangingInterval;
        this.foregroundBurstingContinuationInterval = foregroundBurstingContinuationInterval;
        this.singleShotBurstingContinuationInterval = singleShotBurstingContinuationInterval;
        this.maximumCheckedInActiveInterval = maximumCheckedInActiveInterval;
        this.checkedInBurstingEnabled = false;
        this.foregroundBurstingEnabled = false;
        this.assistanceEnabled = false;
        this.userPlaceMonitoringEnabled = false;
        this.significantMotionTriggerEnabled = false;
        this.hideForegroundNotificationWhilePassive = false;
    }

    public final boolean getHideForegroundNotificationWhilePassive() {
        return hideForegroundNotificationWhilePassive;
    }

    public final long getBeaconRangingInterval() {
        // toMillis drops precision below a millisecond (1500 microseconds gives 1) and throws
        // ArithmeticException if the value does not fit in a long of milliseconds; the other
        // interval getters behave the same way.
        return beaconRangingInterval.toMillis();
    }

    public final long getForegroundBurstingContinuationInterval() {
        return foregroundBurstingContinuationInterval.toMillis();
    }

    public final int getGeohashLength() {
        return geohashLength;
    }

    public final List<String> getKnownBeacons() {
        // A read-only view, so callers cannot change the list but do see any later change to the
        // underlying list.
        return Collections.unmodifiableList(knownBeacons);
    }

    public final int getMaxConnectedRegions() {
        return maxConnectedRegions;
    }

    public final long getMaxUploadInterval() {
        return maxUploadInterval.toMillis();
    }

    public final long getMaximumCheckedInActiveInterval() {
        return maximumCheckedInActiveInterval.toMillis();
    }

    public final long getMinUploadInterval() {
        return minUploadInterval.toMillis();
    }

    public final long getSingleShotBurstingContinuationInterval() {
        return singleShotBurstingContinuationInterval.toMillis();
    }

    public final int getMaxPlaceRegions() {
        return maxPlaceRegions;
    }

    public final boolean getAssistanceEnabled() {
        return assistanceEnabled;
    }

    public final boolean getCheckedInBurstingEnabled() {
        return checkedInBurstingEnabled;
    }

    public final boolean getForegroundBurstingEnabled() {
        return foregroundBurstingEnabled;
    }

    public final boolean getTryImmediateUpload() {
        return tryImmediateUpload;
    }

    public final boolean getJourneyIntentLocationMonitor() {
        return journeyIntentLocationMonitor;
    }

    public final boolean getSignificantMotionTriggerEnabled() {
        return significantMotionTriggerEnabled;
    }

    public final boolean getUserPlaceMonitoringEnabled() {
        return userPlaceMonitoringEnabled;
    }

    // Accepts JSON booleans, "true"/"false" strings and "enabled"; null or missing means false
    public static class FlexibleBooleanDeserializer extends StdDeserializer {

        public FlexibleBooleanDeserializer() {
            super(Boolean.class);
        }

        @Override
        public final Object deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
            // The token the parser is on when Jackson hands over this property's value.
            final JsonToken jsonToken = p.getCurrentToken();

            if ((jsonToken == null) || (jsonToken == JsonToken.VALUE_NULL)) {
                return false;
            }
            // Covers only JSON true and false literals.
            if (jsonToken.isBoolean()) {
                return jsonToken == JsonToken.VALUE_TRUE;
            }
            // Numbers such as 1 or 0 are rejected with JsonMappingException rather than mapped to
            // a flag.
            if (JsonToken.VALUE_STRING != jsonToken) {
                throw JsonMappingException.from(p, "not a boolean value");
            }
            final String text = p.getText();
            // "enabled" must match exactly, while parseBoolean ignores case: "TRUE" gives true,
            // but "Enabled" and "yes" give false.
            return "enabled".equals(text) || Boolean.parseBoolean(text);
        }
    }

    /**
     * Neither constructor calls this; the checks run only when validate is invoked, and the first
     * failed rule throws IllegalArgumentException.
     */
    public final void validate() {
        // With 10 place regions, 10 connected regions passes and 12 fails.
        if ((maxConnectedRegions < 0)
                || (maxPlaceRegions < 0)
                || (maxConnectedRegions > maxPlaceRegions)) {
            throw new IllegalArgumentException("Region monitoring limits invalid");
        }

        // Compared after toMillis, so a positive value under one millisecond, such as 500
        // microseconds, counts as zero and fails.
        if (maxUploadInterval.toMillis() <= 0) {
            throw new IllegalArgumentException("Max upload interval must be larger than zero");
        }

        if (minUploadInterval.toMillis() <= 0) {
            throw new IllegalArgumentException("Min upload interval must be larger than zero");
        }

        // Bounds are 1 to 12 inclusive: 12 passes, while 0 and 13 fail.
        if (geohashLength <= 0 || geohashLength > 12) {
            throw new IllegalArgumentException("Invalid geohash precision, value must be larger than zero and less than or equal to twelve");
        }

        if (beaconRangingInterval.toMillis() <= 0) {
            throw new IllegalArgumentException("Beacon ranging interval must be larger than zero");
        }

        // Zero is allowed for this and the next two intervals, which is what DEFAULT uses.
        if (foregroundBurstingContinuationInterval.isNegative()) {
            throw new IllegalArgumentException("Foreground bursting continuation interval must be zero or larger");
        }

        if (singleShotBurstingContinuationInterval.isNegative()) {
            throw new IllegalArgumentException("Single shot bursting continuation interval must be zero or larger");
        }

        if (maximumCheckedInActiveInterval.isNegative()) {
            throw new IllegalArgumentException("Maximum checked in active interval must be zero or larger");
        }
    }

}
