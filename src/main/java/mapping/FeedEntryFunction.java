/*
 * An RxJava Function bound to one feed item, fed the Boolean outcome of a check.
 */
package mapping;

import com.cyletec.internal.FeedItem2;
import com.cyletec.internal.FeedRepositoryImpl;
import io.reactivex.rxjava3.functions.Function;

/**
 * Keeps the feed item only when its check passed.
 */
public final class FeedEntryFunction implements Function {
    public final FeedItem2 item;
    public final int kind;

    public FeedEntryFunction(FeedItem2 item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // Item and outcome go to FeedRepositoryImpl.lambdaEmitFeedItemIf; an input that is not a
        // Boolean throws ClassCastException.
        return FeedRepositoryImpl.lambdaEmitFeedItemIf(item, (Boolean) value);
    }
}
