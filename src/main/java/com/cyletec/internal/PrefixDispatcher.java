package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;

public final class PrefixDispatcher implements Function {
    public final int kind;
    public final PlaceRepositoryImpl controller;
    /**
     * Instances built in PlaceRepositoryImpl receive the trimmed prefix produced by syncPrefix.
     */
    public final String prefix;

    public PrefixDispatcher(PlaceRepositoryImpl placerepositoryimpl1, String s, int i) {
        this.kind = i;
        controller = placerepositoryimpl1;
        prefix = s;
    }

    @Override
    public final Object apply(Object obj) {
        int i = kind;
        PlaceRepositoryImpl repository = controller;
        String prefix1 = prefix;
        switch (i) {
            case 0:
                return PlaceRepositoryImpl.loadIfAbsentStatic(repository, prefix1, (Boolean) obj);

            default:
                return PlaceRepositoryImpl.scheduleContextCallStatic(repository, prefix1, (List) obj);
        }
    }
}
