package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Holds a FeedRepositoryImpl and a fixed string. The string goes ahead of each input in every call.
 * Kind 0 expects a SuccessResponse and all other kinds a String.
 */
public final class StringBoundFunction implements Function {
    public final int kind;
    public final FeedRepositoryImpl source;
    public final String argument;

    public StringBoundFunction(FeedRepositoryImpl source, String str, int kind) {
        this.kind = kind;
        this.source = source;
        this.argument = str;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        FeedRepositoryImpl source = this.source;
        String str = this.argument;
        switch (kind) {
            case 0:
                return FeedRepositoryImpl.lambdaCompleteDeletion(source, str, (SuccessResponse) obj);
            case 1:
                return FeedRepositoryImpl.lambdaQueryJourneysByPair(source, str, (String) obj);
            case 2:
                return FeedRepositoryImpl.lambdaQueryJourneysById(source, str, (String) obj);
            default:
                return FeedRepositoryImpl.lambdaQueryJourneysByName(source, str, (String) obj);
        }
    }
}
