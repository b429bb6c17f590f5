/*
 * RxJava Function over a PlaceStore: kind 0 passes the incoming List to insertList, and any other
 * kind passes it to saveAll as a Collection. The store's return value becomes the result.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.Collection;
import java.util.List;

public final class ListMapper implements Function {
    public final int kind;
    public final PlaceStore source;

    public ListMapper(PlaceStore store, int i) {
        this.kind = i;
        this.source = store;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        PlaceStore store = this.source;
        switch (i) {
            case 0:
                return store.insertList((List) obj);
            default:
                return store.saveAll((Collection) ((List) obj));
        }
    }
}
