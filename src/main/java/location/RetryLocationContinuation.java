package location;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for requestStationsInRange2; result holds the value it resumes with.
 */
public final class RetryLocationContinuation extends ContinuationImpl {
    public int label;
    public StationLocator locator;
    public final StationLocator owner;
    public Object result;

    public RetryLocationContinuation(StationLocator stationLocator, Continuation continuation) {
        super(continuation);
        this.owner = stationLocator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks a resume so requestStationsInRange2 continues from label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestStationsInRange2(null, 0, false, false, this);
    }
}
