package com.cyletec.data.repo.routing.impl;

import com.cyletec.internal.FeedRepository2;
import com.cyletec.model.domain.feed.FeedContent;
import com.cyletec.model.domain.feed.FeedGroup;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import java.util.List;

/**
 * Feed steps of FeedRepository2: kind 24 joins groups and nudges into a FeedContent, kind 25 keeps
 * groups that have items, kind 23 hands a loaded group on.
 */
public final class RoutingFunctions implements Function, BiFunction, Predicate {
    public final int kind;

    public RoutingFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object groups, Object nudges) {
        return new FeedContent((List) groups, (List) nudges);
    }

    @Override
    public final boolean test(Object group) {
        return FeedRepository2.lambdaHasFeedItems((FeedGroup) group);
    }

    @Override
    public final Object apply(Object group) {
        return (FeedGroup) group;
    }
}
