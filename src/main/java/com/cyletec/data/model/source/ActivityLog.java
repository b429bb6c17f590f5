/*
 * Holds a timestamp and a list of detected activities, each a type with a confidence, and maps
 * them to JSON with Jackson: the timestamp as "timestamp" and the list under "activity" as an
 * object keyed by activity type. The constructor copies the given list into its own ArrayList, and
 * getActivities hands out a read-only view, so callers cannot alter the stored entries.
 */
package com.cyletec.data.model.source;

import com.cyletec.internal.DetectedActivityType;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Model of the activity log: detected activities with their confidence at a timestamp.
 */
public class ActivityLog {

    /**
     * Individual log of an activity
     */
    public static class ActivityEntry {

        private final int confidence;

        private final DetectedActivityType type;

        public ActivityEntry(DetectedActivityType type, int confidence) {
            this.type = type;
            this.confidence = confidence;
        }

        public int getConfidence() {
            return confidence;
        }

        public DetectedActivityType getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ActivityEntry that = (ActivityEntry) o;
            return type.equals(that.type) && confidence == that.confidence;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, confidence);
        }
    }

    /**
     * Writes the activities as a map from type to confidence; an empty list is written as an empty map.
     */
    public static class ActivityListSerializer extends StdSerializer<List<ActivityEntry>> {

        public ActivityListSerializer() {
            // The collection type is built through TypeFactory because a class literal cannot
            // express the generic List of ActivityEntry that StdSerializer needs.
            super(TypeFactory.defaultInstance().constructCollectionType(List.class, ActivityEntry.class));
        }

        @Override
        public void serialize(List<ActivityEntry> value, JsonGenerator gen, SerializerProvider provider) throws IOException {
            writeAsMap(value, gen);
        }

        public static void writeAsMap(List<ActivityEntry> value, JsonGenerator gen) throws IOException {
            if (value != null && !value.isEmpty()) {
                // Collectors.toMap throws IllegalStateException when two entries share a type, so
                // each type may appear at most once per log; for example WALKING 80 and STILL 20
                // become a two-key object, in HashMap order rather than list order.
                gen.writeObject(value.stream().collect(Collectors.toMap(ActivityEntry::getType, ActivityEntry::getConfidence)));
            } else {
                // Null and empty lists both produce {}, so a reader of the JSON cannot tell them
                // apart.
                gen.writeStartObject();
                gen.writeEndObject();
            }
        }
    }

    /**
     * EMPTY does not hold an empty list: it has one UNKNOWN entry with confidence 0 at timestamp
     * 0, so it serializes as a one-key map.
     */
    public static final ActivityLog EMPTY = new ActivityLog(0, Collections.singletonList(new ActivityEntry(DetectedActivityType.UNKNOWN, 0)));

    @JsonProperty(value = "activity")
    @JsonSerialize(using = ActivityListSerializer.class)
    private final List<ActivityEntry> activities = new ArrayList<>();

    @JsonProperty(value = "timestamp")
    private final long timestamp;

    public ActivityLog(long timestamp, List<ActivityEntry> activities) {
        this.timestamp = timestamp;
        // A null list is treated as no activities, leaving the internal list empty.
        if (activities != null) {
            this.activities.addAll(activities);
        }
    }

    public List<ActivityEntry> getActivities() {
        // Read-only view over the internal list; that list is only filled in the constructor, so
        // the view's contents do not change afterwards.
        return Collections.unmodifiableList(activities);
    }

    public long getTimestamp() {
        return timestamp;
    }
}
