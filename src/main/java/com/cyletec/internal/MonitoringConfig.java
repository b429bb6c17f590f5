/*
 * Immutable monitoring setup that Jackson reads and writes: a timestamp, an active flag with an
 * interval end, an API key, a strategy name and a database password. Unknown JSON properties are
 * ignored, and NON_DEFAULT inclusion leaves fields at default values out when writing. DEFAULT
 * comes from the no-argument constructor.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;

/** MonitoringConfig holds active property. */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
public final class MonitoringConfig {
    /** default monitoring config. */
    public static final MonitoringConfig DEFAULT = new MonitoringConfig();
    /** active. */
    @JsonProperty("active")
    private final boolean active;
    /** active interval. */
    @JsonProperty("activeIntervalEnd")
    private final Instant activeIntervalEnd;
    /** api key. */
    @JsonProperty("apiKey")
    private final String apiKey;
    /** monitoring strategy. */
    @JsonProperty("monitoringStrategy")
    private final String monitoringStrategy;
    /** timestamp. */
    @JsonProperty("timestamp")
    private final long timestamp;
    /** database password. */
    @JsonProperty("databasePassword")
    private final String databasePassword;

    /** constructor for json serialising. */
    private MonitoringConfig() {
        // Arguments run timestamp, active, interval end, API key, strategy, password, so this
        // instance has timestamp 0, is inactive and has every reference field null.
        this(0L, false, null, null, null, null);
    }

    /**
     * Parameter order differs from field order, with timestamp first and the password last, so
     * positional calls must follow this signature.
     */
    public MonitoringConfig(
            final long timestamp,
            final boolean active,
            final Instant activeIntervalEnd,
            final String apiKey,
            final String monitoringStrategy,
            final String databasePassword) {

        this.timestamp = timestamp;
        this.active = active;
        this.activeIntervalEnd = activeIntervalEnd;
        this.apiKey = apiKey;
        this.monitoringStrategy = monitoringStrategy;
        this.databasePassword = databasePassword;
    }

    /**
     * May be null, as it is in DEFAULT.
     */
    public final Instant getActiveIntervalEnd() {
        return activeIntervalEnd;
    }

    public final String getApiKey() {
        return apiKey;
    }

    public final String getDatabasePassword() {
        return databasePassword;
    }

    public final String getMonitoringStrategy() {
        return monitoringStrategy;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean isActive() {
        return active;
    }
}
