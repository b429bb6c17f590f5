package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Synchronised configuration object.
 * Contains the configuration itself and a synced state info.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
public final class SyncConfig {

    /**
     * Shared default: empty settings, marked as synced.
     */
    public static final SyncConfig DEFAULT = new SyncConfig();

    @JsonProperty("config")
    private final SdkSettings config;

    @JsonProperty("synced")
    private final boolean synced;

    /** Creates the default instance with empty settings, marked as synced. */
    private SyncConfig() {
        this(SdkSettings.EMPTY, true);
    }

    /**
     * Constructor.
     *
     * @param config SDK config
     * @param synced synced state flag
     */
    public SyncConfig(SdkSettings config, boolean synced) {
        // Neither argument is checked; config may be null.
        this.config = config;
        this.synced = synced;
    }

    /**
     * Returns the SDK config.
     *
     * @return the SDK config
     */
    public final SdkSettings getConfig() {

        return config;
    }

    /**
     * Returns the synced state flag.
     *
     * @return true if synced, false otherwise
     */
    public final boolean isSynced() {

        return synced;
    }
}
