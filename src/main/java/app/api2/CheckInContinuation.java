/*
 * Holds the suspended state of CheckInCheckOutImpl.checkIn, with slots for a location, a string,
 * check-in options and a flag across a suspension; invokeSuspend stores the resumed value, sets
 * label's sign bit and calls checkIn again, passing null and false together with this
 * continuation.
 */
package app.api2;

import android.location.Location;

import de.db.dbs.traviolib.api.v1.model.CheckInOptions;

public final class CheckInContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CheckInCheckOutImpl L$0;
    public Location L$1;
    public String L$2;
    public CheckInOptions L$3;
    public boolean Z$0;
    public int label;
    public final CheckInCheckOutImpl this$0;
    public Object result;

    public CheckInContinuation(CheckInCheckOutImpl checkInCheckOutImpl, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = checkInCheckOutImpl;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkIn(null, null, null, false, this);
    }
}
