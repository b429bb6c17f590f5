package com.cyletec.data.repo.sensing.impl;

import com.cyletec.internal.PlaceRepositoryImpl;
import io.reactivex.rxjava3.functions.Function;

/**
 * Clears the stored place with the given id unless its check says otherwise (kind 5).
 */
public final class SensingFunction implements Function {
    public final int kind;
    public final long id;
    public final PlaceRepositoryImpl owner;

    public SensingFunction(int kind, long id, PlaceRepositoryImpl owner) {
        this.kind = kind;
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object exists) {
        return PlaceRepositoryImpl.clearUnlessEnabledStatic(owner, id, (Boolean) exists);
    }
}
