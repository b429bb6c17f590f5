package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The type Client configuration.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class ClientConfig {
    public static final String UNKNOWN_BASE_URL = "base url unknown";

    private static final String HTTP_PREFIX = "http://";

    public static final String AGENT_URL_BASE = "http://agent_url_base";

    public static final String ATTACH_URL_BASE = "http://attach_url_base";

    public static final String AUTH_URL_BASE = "http://auth_url_base";

    public static final String BOOKMARK_URL_BASE = "http://bookmark_url_base";

    public static final String BROADCAST_URL_BASE = "http://broadcast_url_base";

    public static final String DASHBOARD_URL_BASE = "http://dashboard_url_base";

    public static final String DEVICE_URL_BASE = "http://device_url_base";

    public static final String FACT_URL_BASE = "http://fact_url_base";

    public static final String GEOCODING_APP_URL_BASE = "http://geocoding_app_url_base";

    public static final String LIFEGRAPH_URL_BASE = "http://lifegraph_url_base";

    public static final String METRICS_URL_BASE = "http://metrics_url_base";

    public static final String METRICS_APP_URL_BASE = "http://metrics_app_url_base";

    public static final String PROFILE_URL_BASE = "http://profile_url_base";

    public static final String ROUTING_URL_BASE = "http://routing_url_base";

    public static final String SENSING_URL_BASE = "http://sensing_url_base";

    public static final String TIMELINE_URL_BASE = "http://timeline_url_base";

    public static final String USER_PLACE_URL_BASE = "http://user_place_url_base";

    public static final String VEHICLE_URL_BASE = "http://vehicle_url_base";

    public static final String VOUCHER_URL_BASE = "http://voucher_url_base";

    public static final String ROUTES_URL_BASE = "http://routes_url_base";

    public static final String ROUTING_APP_URL_BASE = "http://routing_app_url_base";

    public static final String WAYPOINTS_URL_BASE = "http://waypoints_url_base";

    public static final String WALLET_URL_BASE = "http://wallet_url_base";

    @JsonProperty("client_id")
    private final String clientId;

    @JsonProperty("device_identifier_disabled")
    private final boolean deviceIdentifierDisabled;

    /**
     * Holds every JSON field that has no named property, filled by setAdditionalProperty and by
     * the constructor. ConcurrentHashMap throws NullPointerException for a null key or value, so a
     * null entry cannot be stored here.
     */
    @JsonUnwrapped
    private final Map<String, String> additionalProperties = new ConcurrentHashMap<>();

    @JsonProperty("data")
    private final LegalConfig data;

    /**
     * Gets additional properties.
     *
     * @return the additional properties
     */
    public Map<String, String> getAdditionalProperties() {
        // Callers get a read-only view, not a copy, so later additions still show through it.
        return Collections.unmodifiableMap(additionalProperties);
    }

    /**
     * Gets client id.
     *
     * @return the client id
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    public LegalConfig getData() {
        return data;
    }

    /**
     * Instantiates a new Client configuration.
     *
     * @param clientId                  the client id
     * @param deviceIdentifierDisabled  flag if device identifier is disabled
     * @param additionalProperties      the additional Properties
     * @param data the data
     */
    public ClientConfig(final String clientId,
                        final boolean deviceIdentifierDisabled,
                        final Map<String, String> additionalProperties,
                        final LegalConfig data) {
        this.clientId = clientId;
        this.deviceIdentifierDisabled = deviceIdentifierDisabled;
        // A null map simply means there are no extra properties.
        if (additionalProperties != null) {
            this.additionalProperties.putAll(additionalProperties);
        }
        this.data = data;
    }

    /**
     * A set additional property.
     *
     * @param key   the key
     * @param value the value
     */
    @JsonAnySetter
    @SuppressFBWarnings(value = "UPM_UNCALLED_PRIVATE_METHOD",
            justification = "Hidden method used for json deserialization")
    private void setAdditionalProperty(final String key, final String value) {
        // Jackson calls this for each JSON field that has no matching property; a repeated key
        // keeps the last value.
        additionalProperties.put(key, value);
    }

    /**
     * Removes scheme part from url.
     *
     * @param urlBase the url base
     * @return the url without scheme part.
     */
    private String removeScheme(final String urlBase) {
        return urlBase.replaceFirst("^https?://", "");
    }

    /**
     * Gets base url for a given configuration key.
     *
     * @param key the key for which the url is cached
     * @return the base url if exists otherwise 'null'.
     */
    public String getBaseUrl(final String key) {
        // Returns null when the stripped key has no entry.
        return additionalProperties.get(removeScheme(key));
    }

    /**
     * Checks if given config has base url for a given configuration key.
     *
     * @param key the configuration key
     * @return the boolean
     */
    public boolean hasBaseUrl(final String key) {
        return additionalProperties.containsKey(removeScheme(key));
    }

    /**
     * Is device identifier disabled boolean.
     *
     * @return the boolean
     */
    public boolean isDeviceIdentifierDisabled() {
        return deviceIdentifierDisabled;
    }

    /**
     * Instantiates a new Client configuration.
     */
    private ClientConfig() {
        // Private no-argument constructor for JSON deserialization. It starts with an empty map
        // and null data.
        this("", false, null, null);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ClientConfig that = (ClientConfig) o;
        return (deviceIdentifierDisabled == that.deviceIdentifierDisabled)
                && Objects.equals(clientId, that.clientId)
                && additionalProperties.equals(that.additionalProperties)
                && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        // deviceIdentifierDisabled is left out of the hash. Equal objects still hash alike, so
        // this stays consistent with equals.
        return Objects.hash(clientId, additionalProperties, data);
    }
}
