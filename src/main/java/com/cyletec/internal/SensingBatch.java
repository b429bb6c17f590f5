/*
 * Holds a start time, an end time and a copy of the BeaconRecord items gathered between them.
 */
package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.BeaconRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SensingBatch {

    private final long endTime;
    private final long startTime;

    private final ArrayList<BeaconRecord> items = new ArrayList<>();

    public SensingBatch(long startTime, long endTime, List<BeaconRecord> items) {

        this.startTime = startTime;
        this.endTime = endTime;
        // A null list gives an empty batch, and the copy keeps later changes to the caller's list
        // from showing here.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public final long getEndTime() {

        return endTime;
    }

    public final List<BeaconRecord> getItems() {

        // Callers get a read-only view, so items can only be set through the constructor.
        return Collections.unmodifiableList(
                items
        );
    }

    public final long getStartTime() {

        return startTime;
    }
}
