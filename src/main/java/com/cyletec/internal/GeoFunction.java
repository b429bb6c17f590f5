/*
 * Implements an RxJava Function that routes each input to one of four static PlaceRepositoryImpl
 * methods. The kind fixed at construction picks the method, and the held repository is passed as
 * the first argument.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.place.GeoCoordinates;

public final class GeoFunction implements Function {
    public final int kind;
    public final PlaceRepositoryImpl source;

    public GeoFunction(PlaceRepositoryImpl source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        PlaceRepositoryImpl source = this.source;
        // Kinds 0 and 2 expect a String, while kind 1 and any other value expect a GeoCoordinates.
        // An input of the wrong type throws ClassCastException at the cast.
        switch (kind) {
            case 0:
                return PlaceRepositoryImpl.checkFlowStatic(source, (String) obj);
            case 1:
                return PlaceRepositoryImpl.loadAreaStatic(source, (GeoCoordinates) obj);
            case 2:
                return PlaceRepositoryImpl.prefixSyncStatic(source, (String) obj);
            default:
                return PlaceRepositoryImpl.boundingSingleStatic(source, (GeoCoordinates) obj);
        }
    }
}
