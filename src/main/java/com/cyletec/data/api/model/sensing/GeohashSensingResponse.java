/*
 * Reads a success response whose "responsePayload" object carries a "geohashes" array, and exposes
 * those strings as a read-only set; unknown JSON fields are ignored at both levels.
 */
package com.cyletec.data.api.model.sensing;

import com.cyletec.internal.SuccessResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeohashSensingResponse extends SuccessResponse {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class GeohashHolder {
        @JsonProperty(value = "geohashes")
        private final Set<String> geohashes = new HashSet<>();

        private GeohashHolder() {
        }
    }
    @JsonProperty(value = "responsePayload")
    private final GeohashHolder payload = new GeohashHolder();

    private GeohashSensingResponse() {
    }

    public final Set<String> getGeohashes() {
        return Collections.unmodifiableSet(this.payload.geohashes);
    }
}
