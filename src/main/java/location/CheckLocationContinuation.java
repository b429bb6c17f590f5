/*
 * Holds the state of StationLocator.requestStationsByName2 while that call is suspended. label
 * tracks how far the call got, and locator and result carry values across the suspension.
 * invokeSuspend stores the resumed value, sets the sign bit of label, and re-enters the method
 * with this object.
 */
package location;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckLocationContinuation extends ContinuationImpl {
    public int label;
    public StationLocator locator;
    public final StationLocator owner;
    public Object result;

    public CheckLocationContinuation(StationLocator stationLocator, Continuation continuation) {
        super(continuation);
        this.owner = stationLocator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestStationsByName2(null, false, false, this);
    }
}
