/*
 * Defers a call on one GeoCoordinates value to PlaceRepositoryImpl, with the kind field picking
 * which static method runs when call() is invoked.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.concurrent.Callable;

public final class CoordinatesCallable
    implements Callable
{

    public final GeoCoordinates coordinates;

    public final int kind;

    public CoordinatesCallable(GeoCoordinates pCoordinates, int kind) {
        this.kind = kind;
        coordinates = pCoordinates;
    }

    @Override
    public final Object call()
    {
        Object lCall;
        int kind = this.kind;
        GeoCoordinates coordinates = this.coordinates;
        // Kind 0 goes to identityStatic; every other value, negatives included, goes to
        // identityPublicAlt.
        switch (kind) {
            case 0:
                lCall = PlaceRepositoryImpl.identityStatic(coordinates);
                break;
            default:
                lCall = PlaceRepositoryImpl.identityPublicAlt(coordinates);
        }
        return lCall;
    }
}
