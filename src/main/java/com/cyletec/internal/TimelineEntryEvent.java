/*
 * A Jackson success response that wraps a single timeline entry under the JSON key "data" and
 * ignores unknown properties.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.UserActivity;
import com.cyletec.model.domain.timeline.TimelineEntry;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineEntryEvent extends SuccessResponse {

    @JsonProperty("data")
    private final TimelineEntry<? extends UserActivity> data;

    /**
     * The creator marks "data" as required, so deserialization fails when the key is absent. An
     * explicit null still passes this check.
     */
    @JsonCreator
    public TimelineEntryEvent(@JsonProperty(required = true, value = "data")
                                   TimelineEntry<? extends UserActivity> data) {
        this.data = data;
    }

    public final TimelineEntry<? extends UserActivity> getData() {
        return this.data;
    }
}
