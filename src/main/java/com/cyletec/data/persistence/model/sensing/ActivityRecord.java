/*
 * Holds one detected activity reading with its confidence and two timestamps, and derives a record
 * id and one boolean flag per known activity type from the constructor arguments. The Builder
 * collects values through chained setters and validates them in build() before calling the public
 * constructor. The flags are computed once in the constructor and never change afterwards.
 */
package com.cyletec.data.persistence.model.sensing;

import com.cyletec.data.json.LongJsonCodecs;
import com.cyletec.internal.DetectedActivityType;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

public class ActivityRecord extends SensingRecord {
    private final DetectedActivityType activityType;

    @JsonProperty("automotive")
    private final boolean automotive;

    @JsonProperty("confidence")
    private final int confidence;

    @JsonProperty("cycling")
    private final boolean cycling;

    @JsonProperty("recordedTimestamp")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long recordedTimestamp;

    @JsonProperty("running")
    private final boolean running;

    @JsonProperty("startTimestamp")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long startTimestamp;

    @JsonProperty("stationary")
    private final boolean stationary;

    @JsonProperty("unknown")
    private final boolean unknown;

    @JsonProperty("walking")
    private final boolean walking;

    /**
     * The id passed up is 31 * startTimestamp + the type's ordinal, so two types that start at the
     * same instant get different ids; for example, a start of 1000 with an ordinal of 3 gives
     * 31003. A null activityType throws NullPointerException here at ordinal().
     */
    public ActivityRecord(long startTimestamp, DetectedActivityType activityType, long recordedTimestamp,
            int confidence) {
        // id combines the start time with the activity type
        super((((long) 31) * startTimestamp) + ((long) activityType.ordinal()), recordedTimestamp);
        this.startTimestamp = startTimestamp;
        this.activityType = activityType;
        this.recordedTimestamp = recordedTimestamp;
        this.confidence = confidence;
        // Each flag is true only when the type matches its constant, so at most one of the six is
        // true, and a type outside these six leaves all of them false.
        this.stationary = DetectedActivityType.STILL == activityType;
        this.walking = DetectedActivityType.WALKING == activityType;
        this.running = DetectedActivityType.RUNNING == activityType;
        this.automotive = DetectedActivityType.IN_VEHICLE == activityType;
        this.cycling = DetectedActivityType.ON_BICYCLE == activityType;
        this.unknown = DetectedActivityType.UNKNOWN == activityType;
    }

    public final DetectedActivityType getActivityType() {
        return this.activityType;
    }

    public final int getConfidence() {
        return this.confidence;
    }

    public final long getRecordedTimestamp() {
        return this.recordedTimestamp;
    }

    public final long getStartTimestamp() {
        return this.startTimestamp;
    }

    /**
     * Fixed defaults (time 0, UNKNOWN, confidence 0) give Jackson a no-argument constructor to
     * create the object before it sets the annotated fields, so the unknown flag is true in a
     * fresh instance.
     */
    private ActivityRecord() {
        this(0L, DetectedActivityType.UNKNOWN, 0L, 0);
    }

    public static class Builder {
        private final DetectedActivityType activityType;
        /**
         * A value of -1 marks each numeric field as not yet set; build() rejects all of these, so
         * every with-method must be called before building.
         */
        private int confidence = -1;
        private long recordedTimestamp = -1;
        private long timestamp = -1;

        public Builder(DetectedActivityType activityType) {
            this.activityType = activityType;
        }

        public final Builder withConfidence(int confidence) {
            this.confidence = confidence;
            return this;
        }

        public final Builder withRecordedTimestamp(long recordedTimestamp) {
            this.recordedTimestamp = recordedTimestamp;
            return this;
        }

        public final Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final ActivityRecord build() {
            int confidence = this.confidence;
            // Checks run in the order confidence, start timestamp, recorded timestamp, so the
            // first missing value is the one reported; confidence values of 0 and 100 both pass,
            // while 101 or -1 fails.
            if (confidence < 0 || confidence > 100) {
                throw new IllegalArgumentException("Confidence must be a value between zero and 100");
            } else if (this.timestamp < 0) {
                throw new IllegalArgumentException("Timestamp must be provided");
            } else if (this.recordedTimestamp >= 0) {
                return new ActivityRecord(this.timestamp, this.activityType, this.recordedTimestamp, this.confidence);
            } else {
                throw new IllegalArgumentException("Recoded timestamp must be provided");
            }
        }
    }
}
