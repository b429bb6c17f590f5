package com.cyletec.context.repo.impl;

import com.cyletec.internal.PlaceRepositoryImpl;
import io.reactivex.rxjava3.functions.Supplier;
import java.util.List;

/**
 * Supplies the store of the fetched geofences of one geohash prefix.
 */
public final class ContextTask implements Supplier {
    public final PlaceRepositoryImpl owner;
    public final String element;
    public final List data;
    public final int kind;

    public ContextTask(PlaceRepositoryImpl owner, String element, List data, int kind) {
        this.owner = owner;
        this.element = element;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return PlaceRepositoryImpl.syncJourneysStatic(owner, element, data);
    }
}
