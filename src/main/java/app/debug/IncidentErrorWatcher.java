/*
 * Coroutine body that, each time it runs, checks whether the incident error state holds a
 * Throwable. If it does, it launches IncidentErrorTask on the given scope with the snackbar host,
 * the view model and the error state. It never suspends: invoke builds a fresh copy through create
 * and runs invokeSuspend at once, which returns Unit after at most one launch.
 */
package app.debug;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

import androidx.compose.material.SnackbarHostState;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;


import kotlinx.coroutines.CoroutineScope;

public final class IncidentErrorWatcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Snackbar host handed on to IncidentErrorTask.
     */
    public final SnackbarHostState $preferencesSource;
    public final MutableState $errorState;
    public final CoroutineScope $scope;
    public final IncidentState $viewModel;

    public IncidentErrorWatcher(CoroutineScope scope, MutableState errorState, SnackbarHostState preferencesSource, IncidentState viewModel, Continuation completion) {
        // Arity 2 matches invoke(scope, completion).
        super(2, completion);
        this.$scope = scope;
        this.$errorState = errorState;
        this.$preferencesSource = preferencesSource;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((IncidentErrorWatcher)
                create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies the captured values into a new instance bound to completion, so separate runs
        // share no continuation state.
        return new IncidentErrorWatcher(this.$scope, this.$errorState, this.$preferencesSource, this.$viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        // Null means no error, so nothing is launched; this method does not clear the state.
        if ((Throwable) this.$errorState.getValue() != null) {
            // launch returns at once; the task runs separately on $scope and is cancelled with it.
            BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IncidentErrorTask(this.$preferencesSource,  this.$viewModel, this.$errorState));
        }
        return Unit.INSTANCE;
    }
}
