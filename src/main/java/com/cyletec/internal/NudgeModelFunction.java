package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;

/**
 * Kind 1 keeps the nudge only when its check passed; kind 0 builds the NudgeItem with the loaded
 * journeys.
 */
public final class NudgeModelFunction implements Function {
    public final NudgeItem2 item;
    public final int kind;

    public NudgeModelFunction(NudgeItem2 item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        if (kind == 1) {
            return FeedRepository2.lambdaEmitNudgeIf(item, (Boolean) value);
        }
        return FeedRepository2.lambdaBuildNudgeItem(item, (List) value);
    }
}
