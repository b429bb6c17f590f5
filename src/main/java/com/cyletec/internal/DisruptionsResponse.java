/*
 * Jackson-deserialized API reply whose required "data" field holds the disruption mute settings; a
 * payload without "data" fails to deserialize instead of yielding null settings.
 */
package com.cyletec.internal;

import com.cyletec.data.api.model.disruptions.DisruptionMuteSettings;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DisruptionsResponse extends SuccessResponse {
    private final DisruptionMuteSettings disruptions;

    @JsonCreator
    @JsonIgnoreProperties(ignoreUnknown = true)
    public DisruptionsResponse(@JsonProperty(required = true, value = "data") DisruptionMuteSettings disruptions) {
        this.disruptions = disruptions;
    }

    public final DisruptionMuteSettings getDisruptions() {
        return this.disruptions;
    }
}
