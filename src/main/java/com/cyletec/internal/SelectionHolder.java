/*
 * Mutable holder for one selected VibeDefinition and a list of JourneySegment items.
 */
package com.cyletec.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectionHolder {

    private VibeDefinition      selected;
    private final ArrayList<JourneySegment> items = new ArrayList<>();

    public final VibeDefinition getSelected() {
        return this.selected;
    }

    public final void setSelected(VibeDefinition selected) {
        this.selected = selected;
    }

    /**
     * Copies the argument's contents, so later changes to the caller's list do not affect this
     * holder; a null list throws.
     */
    public final void setItems(ArrayList<JourneySegment> list) {
        this.items.clear();
        this.items.addAll(list);
    }

    /**
     * Read-only live view: it reflects later setItems calls, and attempts to modify it throw
     * UnsupportedOperationException.
     */
    public final List<JourneySegment> getItems() {
        return Collections.unmodifiableList(this.items);
    }
}
