package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;

/**
 * Stateless feed steps: kind 2 turns a stored item into a FeedItem, kind 4 sorts items by their
 * position, any other kind hands a list on as the Iterable to flatten.
 */
public final class FeedListFunction implements Function {
    public final int kind;

    public FeedListFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 2:
                return FeedRepository2.lambdaBuildFeedItem((FeedItem2) value);
            case 4:
                return FeedRepository2.lambdaSortByPosition((List) value);
            default:
                return (Iterable) value;
        }
    }
}
