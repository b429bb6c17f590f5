/*
 * Keeps the suspended state of StateCollector.emit: result receives the resumed value, and on
 * resumption label gets its top bit set before emit is re-entered with a null value and this
 * object.
 */
package app.data;

import app.journey.StateCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WrapperContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateCollector collector;

    public WrapperContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.collector = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
