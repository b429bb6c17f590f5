/*
 * A suspend lambda that consumes a one-shot boolean flag: when run, if the MutableState holds true
 * it writes false and then calls the action. create copies the captured action and flag into a new
 * instance, and invoke runs it immediately, so each launch checks the flag exactly once without
 * suspending.
 */
package app.ticket2;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FlagResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;
    public final MutableState flag;

    public FlagResetCoroutine(Function0 action, MutableState flag, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        FlagResetCoroutine flagResetCoroutine = (FlagResetCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        flagResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    // Clears the flag and runs the action once when the flag is set.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Unboxing means a null flag value throws NullPointerException here.
        if ((Boolean) this.flag.getValue()) {
            // Resetting before the action means a throwing action still leaves the flag false, and
            // an action that sets the flag to true again keeps that value.
            this.flag.setValue(Boolean.FALSE);
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance shares the same flag state and action, so all copies consume one flag.
        return new FlagResetCoroutine(action, flag, continuation);
    }
}
