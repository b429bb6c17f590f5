/*
 * Holds the description of a vibe: title texts, start and end places with their scheduling,
 * intermediate places, a repeating rule, confidence, an active flag, a date and string extras.
 * Values are set once in the constructor and read through getters. The extras are copied into the
 * object's own concurrent map and handed out only as a read-only view.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.journey.Scheduling;
import com.cyletec.model.domain.journey.VibeRepeating;
import com.cyletec.model.domain.place.Poi;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VibeDefinition {
    private final String title;
    private final String subtitle;
    private final String description;
    private final Poi startPoi;
    private final Scheduling startScheduling;
    private final List<Poi> pois;
    private final Poi endPoi;
    private final Scheduling endScheduling;
    private final VibeRepeating repeating;
    private final boolean active;
    private final LocalDate date;
    private final Confidence confidence;
    /**
     * ConcurrentHashMap rejects null keys and values, so extras containing either make the
     * constructor throw NullPointerException.
     */
    private final ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();

    /**
     * confidence comes before active and date in the parameters, unlike the order in which the
     * fields are declared.
     */
    public VibeDefinition(String title, String subtitle, String description, Poi startPoi, Scheduling startScheduling, List<Poi> pois, Poi endPoi, Scheduling endScheduling, VibeRepeating repeating, Confidence confidence, boolean active, LocalDate date, Map<String, String> extras) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.startPoi = startPoi;
        this.startScheduling = startScheduling;
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show through getPois.
        this.pois = pois;
        this.endPoi = endPoi;
        this.endScheduling = endScheduling;
        this.repeating = repeating;
        this.active = active;
        this.date = date;
        this.confidence = confidence;
        // A null extras map leaves this object's extras empty.
        if (extras != null) {
            this.extras.putAll(extras);
        }

    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getDescription() {
        return this.description;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final LocalDate getDate() {
        return this.date;
    }

    public final Scheduling getStartScheduling() {
        return this.startScheduling;
    }

    public final Scheduling getEndScheduling() {
        return this.endScheduling;
    }

    public final VibeRepeating getRepeating() {
        return this.repeating;
    }

    public final Confidence getConfidence() {
        return this.confidence;
    }

    public final Map<String, String> getExtras() {
        // Callers get UnsupportedOperationException on any attempt to change the returned map.
        return Collections.unmodifiableMap(this.extras);
    }

    public final Poi getEndPoi() {
        return this.endPoi;
    }

    public final Poi getStartPoi() {
        return this.startPoi;
    }

    public final List<Poi> getPois() {
        return this.pois;
    }
}
