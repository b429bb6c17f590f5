/*
 * Holds one SDK event type at a timestamp, which also becomes the record id; the Builder takes the
 * event up front and requires only the timestamp. With NON_DEFAULT on the class, Jackson omits
 * properties that equal those of an instance made by the private constructor, so an UNKNOWN event
 * is not written.
 */
package com.cyletec.data.persistence.model.sensing;

import com.cyletec.internal.SdkEventType;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class EventRecord extends SensingRecord {
    @JsonProperty("event")
    private final SdkEventType event;

    private final long timestamp;

    public EventRecord(long timestamp, SdkEventType event) {
        super(timestamp);
        this.timestamp = timestamp;
        this.event = event;
    }

    public final SdkEventType getEvent() {
        return this.event;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    private EventRecord() {
        this(0L, SdkEventType.UNKNOWN);
    }

    public static class Builder {
        private final SdkEventType event;
        private long timestamp = -1L;

        /**
         * The event is stored as given; build() does not check it for null.
         */
        public Builder(SdkEventType event) {
            this.event = event;
        }

        public final Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final EventRecord build() {
            long timestamp = this.timestamp;
            if (timestamp >= 0) {
                return new EventRecord(timestamp, this.event);
            }
            throw new IllegalArgumentException("Timestamp must be provided");
        }
    }
}
