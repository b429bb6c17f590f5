/*
 * Keeps up to 100 relative scores keyed by string, tied to one reference location. Setting the
 * location drops every stored score.
 */
package com.cyletec.internal;

import android.util.LruCache;

import com.cyletec.model.domain.place.GeoCoordinates;

/**
 * Cache of place relative scores.
 */
public final class PlaceCache {
    /**
     * Once a put exceeds 100 entries, LruCache evicts the least recently used one.
     */
    private final LruCache<String, RelativeScore> entries = new LruCache<>(100);

    private GeoCoordinates location;

    public final RelativeScore getEntry(final String key) {
        return entries.get(key);
    }

    public final GeoCoordinates getLocation() {
        return location;
    }

    public final void setLocation(final GeoCoordinates location) {
        this.location = location;
        // Scores for the old location are discarded even when the same location is set again.
        entries.evictAll();
    }

    public final void putEntry(final String key, final RelativeScore value) {
        entries.put(key, value);
    }
}
