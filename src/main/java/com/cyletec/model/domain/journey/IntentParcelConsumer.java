/*
 * Adapts an int callback to one of two static readers on VibeJourneyIntent, with the intent and
 * parcel fixed at construction: mode 0 calls readViaPoi and any other mode calls readAttribute,
 * each getting the accepted int.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;

import java.util.function.IntConsumer;

public final class IntentParcelConsumer implements IntConsumer {
    public final int mode;
    public final VibeJourneyIntent intent;
    public final Parcel parcel;

    public IntentParcelConsumer(final VibeJourneyIntent intent, final Parcel input, final int mode) {
        this.mode = mode;
        this.intent = intent;
        this.parcel = input;
    }

    @Override
    public void accept(final int dummy) {
        switch (this.mode) {
            case 0 -> VibeJourneyIntent.readViaPoi(this.intent, this.parcel, dummy);
            default -> VibeJourneyIntent.readAttribute(this.intent, this.parcel, dummy);
        }
    }
}
