package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;
import java.util.concurrent.Callable;

/**
 * Supplies the given position (null gives an empty Maybe) for PlaceRepositoryImpl.
 */
public final class CoordinatesSupplier implements Callable {
    public final GeoCoordinates position;
    public final int kind;

    public CoordinatesSupplier(GeoCoordinates position, int kind) {
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (kind == 0) {
            return PlaceRepositoryImpl.identityStatic(position);
        }
        return PlaceRepositoryImpl.identityPublicAlt(position);
    }
}
