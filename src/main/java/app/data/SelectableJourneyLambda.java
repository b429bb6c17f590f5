/*
 * Marks a single CheckInStation as selectable and passes it on: create stores the first argument
 * in a new instance, invoke runs that instance at once, and invokeSuspend sets the type and
 * returns the same object.
 */
package app.data;

import app.journey.model.CheckInStation;

import app.journey.model.StationSelectionType;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SelectableJourneyLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public SelectableJourneyLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SelectableJourneyLambda lambda = new SelectableJourneyLambda(continuation);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SelectableJourneyLambda) create((CheckInStation) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CheckInStation checkInStation = (CheckInStation) this.value;
        // A null station is allowed and comes back as null, with no type set.
        if (checkInStation != null) {
            // The station is changed in place, so every holder of this object sees SELECTABLE,
            // whatever its distance.
            checkInStation.setType(StationSelectionType.SELECTABLE);
        }
        return checkInStation;
    }
}
