/*
 * Holds the state of StationLocator.refreshStationsInRange2 while that call is suspended. label
 * tracks progress, and locator, result and items keep values across the suspension. invokeSuspend
 * stores the resumed value, sets the sign bit of label, and re-enters the method with this object.
 */
package location;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchLocationContinuation extends ContinuationImpl {
    public int label;
    public StationLocator locator;
    public final StationLocator owner;
    public Object result;
    public List items;

    public FetchLocationContinuation(StationLocator stationLocator, Continuation continuation) {
        super(continuation);
        this.owner = stationLocator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshStationsInRange2(null, null, this);
    }
}
