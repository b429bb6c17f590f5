/*
 * Holds a suspended call's saved values and its resume result, and re-enters
 * CallTracker.suspendCall with itself as the continuation when resumed.
 */
package app.composition;

import app.tracking.CallTracker;

public final class SuspendCallState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object savedArg;
    public String savedName;
    public String savedTag;
    public Object savedValue;

    public Object lastResult;

    public int stateBits;

    public SuspendCallState(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        // The sign bit is ORed in while the other bits are kept; only this object is passed on,
        // with null for every other argument.
        this.stateBits |= Integer.MIN_VALUE;
        return CallTracker.suspendCall(null, null, null, null, null, null, this);
    }
}
