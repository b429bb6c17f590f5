/*
 * Reads Poi members from a parcel one index at a time as an int-stream consumer, filling the same
 * poi on every call.
 */
package com.cyletec.model.domain.place;

import android.os.Parcel;

import java.util.function.IntConsumer;

/**
 * An {@link IntConsumer} that reads indexed {@link Poi} members from a parcel.
 */
public final class PoiParcelReader implements IntConsumer {

    public final int kind;
    public final Poi poi;
    public final Parcel parcel;

    public PoiParcelReader(Parcel parcel, int kind, Poi poi) {
        this.kind = kind;
        this.poi = poi;
        this.parcel = parcel;
    }

    @Override public final void accept(int pos) {
        switch (kind) {

            case 0:
                Poi.readCategory(parcel, pos, poi);
                return;

            // Any kind other than 0 reads attributes, so each non-zero value behaves the same.
            default:
                Poi.readAttribute(parcel, pos, poi);
                return;

        }
    }

}
