/*
 * Keeps the suspended state of CheckInRepository.continueJourney: result receives the resumed
 * value, and on resumption label gets its top bit set before continueJourney is re-entered with
 * this same object.
 */
package app.data;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondStepContinuation extends ContinuationImpl {
    public CheckInRepository owner;
    public Object result;
    public int label;
    public final CheckInRepository repository;

    public SecondStepContinuation(CheckInRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.continueJourney(this);
    }
}
