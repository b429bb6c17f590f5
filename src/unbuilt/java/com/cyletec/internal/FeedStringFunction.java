package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Kind 0 finishes the deletion of the item with the captured id once the server answered; the other
 * kinds fetch the feed for the captured language with the stored app events.
 */
public final class FeedStringFunction implements Function {
    public final FeedRepository2 owner;
    public final String text;
    public final int kind;

    public FeedStringFunction(FeedRepository2 owner, String text, int kind) {
        this.owner = owner;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return FeedRepository2.lambdaCompleteDeletion(owner, text, (SuccessResponse) value);
            case 1:
                return FeedRepository2.lambdaQueryJourneysByPair(owner, text, (String) value);
            case 2:
                return FeedRepository2.lambdaQueryJourneysById(owner, text, (String) value);
            default:
                return FeedRepository2.lambdaQueryJourneysByName(owner, text, (String) value);
        }
    }
}
