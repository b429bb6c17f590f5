/*
 * Generic JSON envelope around a value of type T, adding an id, label, type, timestamps, optional
 * travel constraints and a confidence. Jackson builds it through the annotated constructor, so
 * each field is set once there. The getters return the fields unchanged except for absent
 * confidence and expiry, which they replace with defaults.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.Confidence;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ModelEntry<T extends Identifiable> {

    @JsonProperty("id")
    private final String id;

    @JsonProperty("label")
    private final String label;

    @JsonProperty("type")
    private final String type;

    @JsonProperty("value")
    private final T value;
    @JsonProperty("lastModified")
    private final long lastModified;

    @JsonProperty("expires")
    private final long expires;

    @JsonProperty("constraints")
    private final TravelRestriction constraints;

    @JsonProperty("confidence")
    private final Confidence confidence;

    @JsonCreator
    public ModelEntry(@JsonProperty(value = "id", required = true) String id,
                      @JsonProperty(value = "label", required = true) String label,
                      @JsonProperty(value = "type", required = true) String type,
                      @JsonProperty(value = "value", required = true) T value,
                      @JsonProperty("lastModified") long lastModified,
                      @JsonProperty("expires") long expires,
                      @JsonProperty("constraints") TravelRestriction constraints,
                      @JsonProperty("confidence") Confidence confidence) {

        this.id = id;
        this.label = label;
        this.type = type;
        this.value = value;
        this.lastModified = lastModified;
        this.expires = expires;
        this.constraints = constraints;
        this.confidence = confidence;
    }

    public final Confidence getConfidence() {
        // An absent confidence reads as Confidence.UNKNOWN, so callers never get null here.
        return this.confidence == null ? Confidence.UNKNOWN : this.confidence;
    }

    public final TravelRestriction getConstraints() {
        return this.constraints;
    }

    public final Instant getExpiresAt() {
        // Zero means no expiry and yields null; any other value is taken as epoch milliseconds, so
        // 1500 becomes an Instant 1.5 seconds after the epoch.
        return this.expires == 0L ? null : Instant.ofEpochMilli(this.expires);
    }

    /**
     * Raw value, which is 0 when the JSON had no expires.
     */
    public final long getExpires() {
        return this.expires;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getType() {
        return this.type;
    }

    public final T getValue() {
        return this.value;
    }
}
