/*
 * Handles a journey UI error state once. A null state does nothing. Otherwise, unless the error is
 * a NetworkError, it launches a child coroutine in the kept scope that shows the error's message
 * in a snackbar, and then it calls onSuccess. Because the snackbar runs as a separate launch,
 * onSuccess does not wait for it.
 */
package app.transport;

import androidx.compose.material.SnackbarHostState;

import app.journey.ui.JourneyUiErrorState;

import kotlin.ResultKt;

import app.ui.compose.ComposeUtils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import result.NetworkError;

import result.ResultError;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResultForwardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final JourneyUiErrorState request;
    public final SnackbarHostState navigator;
    public final Function0 onSuccess;

    public ResultForwardCoroutine(JourneyUiErrorState request, SnackbarHostState navigator, Function0 onSuccess, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.navigator = navigator;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        ResultForwardCoroutine create = (ResultForwardCoroutine) create((CoroutineScope) o, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResultForwardCoroutine forwardCoroutine = new ResultForwardCoroutine(request, navigator, onSuccess, continuation);
        // scope is set only here; invoke passes its scope to create, so invokeSuspend can launch
        // into it, while an instance made by the constructor alone has a null scope.
        forwardCoroutine.scope = obj;
        return forwardCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        JourneyUiErrorState journeyUiErrorState = this.request;
        if (journeyUiErrorState != null) {
            ResultError resultError = journeyUiErrorState.exception;
            // Network errors get no snackbar, but onSuccess below still runs for them.
            if (!(resultError instanceof NetworkError)) {
                String message = resultError.getValue();
                // Only a null message skips the snackbar; an empty string is still shown.
                if (message != null) {
                    kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> new SnackbarSuspendLambda(navigator, message).invoke((Continuation) c));
                }
            }
            onSuccess.invoke();
        }
        return Unit.INSTANCE;
    }
}
