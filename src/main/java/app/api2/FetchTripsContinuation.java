/*
 * Holds the suspended state of RouteImpl.fetchTrips, with slots for the RouteImpl and a
 * VerbindungsauskunftRequest; invokeSuspend stores the resumed value, sets label's sign bit and
 * calls fetchTrips again with a null request and this continuation.
 */
package app.api2;

import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.VerbindungsauskunftRequest;

public final class FetchTripsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RouteImpl L$0;
    public VerbindungsauskunftRequest L$1;
    public int label;
    public final RouteImpl this$0;
    public Object result;

    public FetchTripsContinuation(RouteImpl routeImpl, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = routeImpl;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTrips(null, this);
    }
}
