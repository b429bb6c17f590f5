package app.ticket2;

import continuation.SuspendHandle;

import coreutil.CoreUtils;

import functions.Action;
import kotlin.jvm.functions.Function2;

import intrinsic.SuspendMarker;

import lambdas.SuspendBlock;

import lang.UnitValue;

import runtime.ComposeState;

import support.TaskScope;

public final class FlagResetCoroutine extends SuspendBlock implements Function2 {
    public final Action action;
    public final ComposeState flag;

    public FlagResetCoroutine(Action action, ComposeState flag, SuspendHandle continuation) {
        super(2, continuation);
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        FlagResetCoroutine flagResetCoroutine = (FlagResetCoroutine) create((TaskScope) p1, (SuspendHandle) p2);
        UnitValue unit = UnitValue.INSTANCE;
        flagResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    // Clears the flag and runs the action once when the flag is set.
    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
        CoreUtils.checkResult(obj);
        // A null flag value fails on unboxing with NullPointerException.
        if ((Boolean) this.flag.getValue()) {
            // Cleared before the action runs. If the action throws, the flag stays false and the
            // action is not retried. A rerun during the action also sees false and skips it.
            this.flag.setValue(Boolean.FALSE);
            this.action.invoke();
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final SuspendHandle create(Object obj, SuspendHandle continuation) {
        return new FlagResetCoroutine(action, flag, continuation);
    }
}
