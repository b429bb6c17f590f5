package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;

/**
 * Stateless feed step: kind 4 sorts items by their position (kinds 0 to 3 are the first commit's
 * FeedMapper).
 */
public final class FeedListFunction implements Function {
    public final int kind;

    public FeedListFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        return FeedRepository2.lambdaSortByPosition((List) value);
    }
}
