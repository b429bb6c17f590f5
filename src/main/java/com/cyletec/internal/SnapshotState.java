/*
 * Holds one snapshot: a timestamp, a GeofenceTransition source and a set of CircularRegion2
 * entries exposed read-only.
 */
package com.cyletec.internal;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SnapshotState {

    public SnapshotState(final long timestamp, final GeofenceTransition source,
            final Collection<CircularRegion2> entries) {
        this.timestamp = timestamp;
        this.source = source;
        // The field initializer has already run, so a null collection leaves the set empty;
        // entries are copied, so later changes to the caller's collection do not show here, and
        // equal regions collapse to one.
        if (entries != null) {
        this.entries.addAll(entries);
        }
    }

    public final GeofenceTransition getSource() {
        return source;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * @return Unmodifiable set of entries
     */
    public final Set<CircularRegion2> getEntries() {
        return Collections.unmodifiableSet(entries);
    }

    private final HashSet<CircularRegion2> entries = new HashSet<>();
    private final long timestamp;
    private final GeofenceTransition source;
}
