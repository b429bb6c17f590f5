package com.cyletec.data.repo.routing.impl;

import com.cyletec.internal.DataListResponse;
import io.reactivex.rxjava3.functions.Function;

/**
 * Unwraps the campaign subscriptions of a v2/communities response (kind 17).
 */
public final class IndexedFunction implements Function {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object response) {
        return ((DataListResponse) response).getItems();
    }
}
