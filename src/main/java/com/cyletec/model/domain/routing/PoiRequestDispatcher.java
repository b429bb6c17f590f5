/*
 * Wraps a PoiRequest, a Parcel and a kind code as an IntConsumer. Each accept call passes the
 * request, the parcel and its int argument to one static PoiRequest reader, and the kind fixed at
 * construction decides which reader is used.
 */
package com.cyletec.model.domain.routing;

import android.os.Parcel;

import java.util.function.IntConsumer;

/**
 * Reads one entry from the parcel into the request; the kind selects which collection is filled.
 */
public final class PoiRequestDispatcher implements IntConsumer {
    public final int kind;
    public final PoiRequest request;
    public final Parcel parcel;

    public PoiRequestDispatcher(PoiRequest poiRequest, Parcel parcel, int kind) {
        this.kind = kind;
        this.request = poiRequest;
        this.parcel = parcel;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        int kind = this.kind;
        Parcel parcel = this.parcel;
        PoiRequest poiRequest = this.request;
        // Kinds 0, 1 and 2 each select their own reader. Every other value, negative ones
        // included, falls through to the MOT stop filter reader.
        switch (kind) {
            case 0:
                PoiRequest.addStopTypeFromParcel(poiRequest, parcel, i);
                return;
            case 1:
                PoiRequest.addPlaceTypeFromParcel(poiRequest, parcel, i);
                return;
            case 2:
                PoiRequest.addMobilityServiceFromParcel(poiRequest, parcel, i);
                return;
            default:
                PoiRequest.addMotStopFilterFromParcel(poiRequest, parcel, i);
                return;
        }
    }
}
