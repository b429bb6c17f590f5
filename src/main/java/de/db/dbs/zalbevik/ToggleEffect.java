/*
 * Coroutine body that, each time it runs, sets toggleState to the inverse of enabledState, writing
 * only when the two currently agree. It never suspends, so it completes in one pass.
 */
package de.db.dbs.zalbevik;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ToggleEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState enabledState;
    public final MutableState toggleState;

    public ToggleEffect(MutableState toggleState, MutableState enabledState, Continuation continuation) {
        super(2, continuation);
        this.toggleState = toggleState;
        this.enabledState = enabledState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ToggleEffect(this.toggleState, this.enabledState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs a fresh copy to completion synchronously and returns Unit.
        ToggleEffect effect = (ToggleEffect)this.create((CoroutineScope)scope, (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        State enabled = this.enabledState;
        // Both states must hold Booleans; a null value throws on unboxing.
        boolean enabledValue = (Boolean)enabled.getValue();
        MutableState toggle = this.toggleState;
        // Keeps the toggle as the inverse of the enabled state
        if (!enabledValue && !(Boolean)toggle.getValue()) {
            // Example: enabled false with toggle false gives toggle true.
            toggle.setValue(Boolean.TRUE);
        } else if ((Boolean)toggle.getValue() && (Boolean)enabled.getValue()) {
            // Example: enabled true with toggle true gives toggle false; enabled true with toggle
            // false, or enabled false with toggle true, leaves toggle unchanged.
            toggle.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
