/*
 * Jackson-mapped holder for a single "events" string; unknown JSON fields are ignored when
 * reading.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@Deprecated
public class EventsWrapper {
    /**
     * Shared instance built by the private constructor, so its events string is empty.
     */
    public static final EventsWrapper EMPTY = new EventsWrapper();

    @JsonProperty("events")
    private final String events;

    /**
     * Jackson can use this private constructor to create an instance before filling the field from
     * JSON.
     */
    private EventsWrapper() {
        this("");
    }

    public EventsWrapper(String events) {
        this.events = events;
    }

    public final String getEvents() {
        return this.events;
    }
}
