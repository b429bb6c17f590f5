/*
 * Adapts index-driven iteration to one of two per-entry readers on a TimelineInitiative, fixing
 * the parcel and the reader choice at construction so that each accepted index reads from the same
 * parcel.
 */
package com.cyletec.model.domain.sidekick;

import android.os.Parcel;

import java.util.function.IntConsumer;

/**
 * Passes each index to one of the entry readers of {@link TimelineInitiative}, chosen by the selector.
 */
public final class TimelineInitiativeConsumer implements IntConsumer {

    public final int selector;

    public final TimelineInitiative initiative;

    public final Parcel parcel;

    public TimelineInitiativeConsumer(TimelineInitiative initiative2, Parcel in, int i) {
        this.selector = i;
        this.initiative = initiative2;
        this.parcel = in;
    }

    @Override
    public final void accept(int value) {
        // A selector of 0 picks the title reader; every other value, including negatives, picks
        // the description reader.
        switch (this.selector) {
            case 0:
                this.initiative.addTitleEntry(this.parcel, value);
                return;
            default:
                this.initiative.addDescriptionEntry(this.parcel, value);
                return;
        }
    }
}
