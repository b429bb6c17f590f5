/*
 * A coroutine body that, when launched, checks once whether the payment dialog is visible on the
 * given view model and, if it is, runs the retry callback and then hides the dialog. invoke builds
 * a fresh copy through create, carrying over the view model and callback, and runs it straight to
 * completion, because invokeSuspend never suspends.
 */
package app.journey3;

import kotlin.ResultKt;

import app.checkin4.UserProfileActions;


import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConnectionCheckJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserProfileActions viewModel;
    public final Function0 onRetry;

    public ConnectionCheckJob(UserProfileActions viewModel, Function0 onRetry, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.onRetry = onRetry;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        ConnectionCheckJob connectionCheckJob = (ConnectionCheckJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        connectionCheckJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectionCheckJob(this.viewModel, this.onRetry, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the value it was resumed with is a failed Result.
        ResultKt.throwOnFailure(obj);
        UserProfileActions userProfileActions = this.viewModel;
        if (userProfileActions.isPaymentDialogVisible()) {
            // The retry runs before the flag is cleared, so if onRetry throws, the dialog stays
            // marked visible.
            this.onRetry.invoke();
            userProfileActions.setPaymentDialogVisible(false);
        }
        return Unit.INSTANCE;
    }
}
