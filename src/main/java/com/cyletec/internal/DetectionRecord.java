/*
 * Immutable record of one detection: seven final fields, set once by one of two constructors and
 * exposed only through final getters, so none can be reassigned after construction.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.Confidence;

import java.time.Instant;

public class DetectionRecord {

    private final String id;
    private final String label;
    private final String category;
    private final String source;
    private final Confidence confidence;
    private final TravelRestriction location;
    private final Instant timestamp;

    public DetectionRecord(String label, String id, String category, String source,
            Confidence confidence, TravelRestriction location, Instant timestamp) {
        this.label = label;
        this.id = id;
        this.category = category;
        this.source = source;
        this.confidence = confidence;
        this.location = location;
        this.timestamp = timestamp;
    }

    /**
     * Fills the fields from a ModelEntry by passing seven of its values, in order, to the primary
     * constructor. getExpires is read as epoch milliseconds, so 1500 becomes an Instant 1.5
     * seconds after the Unix epoch.
     */
    public DetectionRecord(ModelEntry<?> entry) {
        this(entry.getId(), entry.getValue().getId(), entry.getLabel(), entry.getType(), entry.getConfidence(),
                entry.getConstraints(), Instant.ofEpochMilli(entry.getExpires()));
    }

    public final String getId2() { return id; }
    public final Confidence getConfidence() { return confidence; }
    public final TravelRestriction getLocation() { return location; }
    public final Instant getTimestamp() { return timestamp; }
    public final String getLabel() { return label; }
    public final String getCategory() { return category; }
    public final String getSource() { return source; }
}
