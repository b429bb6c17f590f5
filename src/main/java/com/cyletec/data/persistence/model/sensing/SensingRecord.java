/*
 * Base for every sensing record: it carries an id and a recorded timestamp fixed at construction,
 * plus a processed flag that stays mutable. Subclasses either pass one timestamp, which then
 * serves as both values, or compute their own id.
 */
package com.cyletec.data.persistence.model.sensing;

import com.cyletec.data.json.LongJsonCodecs;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

public class SensingRecord {
    @JsonProperty("id")
    private final long id;

    @JsonProperty("recordedTimestamp")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long recordedTimestamp;

    /**
     * Not set by any constructor, so it starts false until setProcessed is called.
     */
    private boolean processed;

    public SensingRecord(long recordedTimestamp) {
        this(recordedTimestamp, recordedTimestamp);
    }

    public final void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public SensingRecord(long id, long recordedTimestamp) {
        this.id = id;
        this.recordedTimestamp = recordedTimestamp;
    }

    public final boolean isProcessed() {
        return this.processed;
    }
}
