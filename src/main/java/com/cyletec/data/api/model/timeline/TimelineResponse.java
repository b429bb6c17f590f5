/*
 * Reads a success response whose "data" object holds a "timelineEntries" array and returns the
 * entries as a read-only list; unknown JSON fields are ignored.
 */
package com.cyletec.data.api.model.timeline;

import com.cyletec.internal.SuccessResponse;
import com.cyletec.model.domain.UserActivity;
import com.cyletec.model.domain.timeline.TimelineEntry;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineResponse extends SuccessResponse {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TimelineData {
        @JsonProperty(value = "timelineEntries")
        private final List<TimelineEntry<? extends UserActivity>> timelineEntries;

        /**
         * Delegates with null, which gives an empty entry list.
         */
        public TimelineData() {
            this(null);
        }

        @JsonCreator
        private TimelineData(@JsonProperty(value = "timelineEntries") final List<TimelineEntry<? extends UserActivity>> timelineEntries) {
            // The entries are copied into a fresh list, so a missing or null array gives an empty
            // list instead of null.
            this.timelineEntries = new ArrayList<>();
            if (timelineEntries != null) this.timelineEntries.addAll(timelineEntries);
        }
    }
    @JsonProperty(value = "data")
    private final TimelineData payload = new TimelineData();

    private TimelineResponse() {
    }

    public final List<TimelineEntry<? extends UserActivity>> getTimelineEntries() {
        // A read-only view, so callers cannot add or remove entries.
        return Collections.unmodifiableList(this.payload.timelineEntries);
    }
}
