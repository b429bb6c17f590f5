/*
 * Holds a step count over a time span, passing the start as the record id and the end as the
 * recorded timestamp. The Builder collects start, end and count, each marked unset by -1, and
 * build() requires all three before calling the constructor.
 */
package com.cyletec.data.persistence.model.sensing;

import com.cyletec.data.json.LongJsonCodecs;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

public class StepRecord extends SensingRecord {
    @JsonProperty("endTimestamp")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long endTimestamp;

    @JsonProperty("startTimestamp")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long startTimestamp;

    @JsonProperty("steps")
    private final int steps;

    public StepRecord(long startTimestamp, long endTimestamp, int steps) {
        // The start becomes the id and the end the recorded timestamp; a span from 100 to 160
        // gives id 100 and recorded timestamp 160.
        super(startTimestamp, endTimestamp);
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.steps = steps;
    }

    public final long getEndTimestamp() {
        return this.endTimestamp;
    }

    public final long getStartTimestamp() {
        return this.startTimestamp;
    }

    public final int getSteps() {
        return this.steps;
    }

    /**
     * Zero defaults let Jackson create the object before setting the annotated fields.
     */
    private StepRecord() {
        this(0L, 0L, 0);
    }

    public static class Builder {
        private long endTimestamp = -1;
        private long startTimestamp = -1;
        private int steps = -1;

        public final Builder withStartTimestamp(long startTimestamp) {
            this.startTimestamp = startTimestamp;
            return this;
        }

        public final Builder withEndTimestamp(long endTimestamp) {
            this.endTimestamp = endTimestamp;
            return this;
        }

        public final Builder withSteps(int steps) {
            this.steps = steps;
            return this;
        }

        public final StepRecord build() {
            // Checks run in the order count, start, end, and the first missing value is the one
            // reported; a count of 0 passes, and the end is not compared with the start.
            if (this.steps < 0) {
                throw new IllegalArgumentException("Step count must be provided");
            } else if (this.startTimestamp < 0) {
                throw new IllegalArgumentException("A valid start timestamp must be provided");
            } else if (this.endTimestamp >= 0) {
                return new StepRecord(this.startTimestamp, this.endTimestamp, this.steps);
            } else {
                throw new IllegalArgumentException("A valid end timestamp must be provided");
            }
        }
    }
}
