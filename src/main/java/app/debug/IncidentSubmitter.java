/*
 * Coroutine body that reacts to a submit request. When the Boolean submit state is true, it
 * launches IncidentSubmitTask with the snackbar host and title, resets the view model's sentState
 * to false and pops the navigation back stack. Like IncidentErrorWatcher it never suspends, so the
 * three steps run in that order in one pass, without waiting for the launched task.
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

import androidx.navigation.NavController;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;


import kotlinx.coroutines.CoroutineScope;

public final class IncidentSubmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SnackbarHostState $preferencesSource;
    /**
     * Holds a Boolean; only true triggers a submit.
     */
    public final MutableState $submitState;
    public final String $title;
    public final CoroutineScope $scope;
    public final IncidentState $viewModel;
    public final NavController $backstackReferencer;

    public IncidentSubmitter(CoroutineScope scope, IncidentState viewModel, NavController backStack, MutableState submitState, SnackbarHostState preferencesSource, String title, Continuation completion) {
        super(2, completion);
        this.$scope = scope;
        this.$viewModel = viewModel;
        this.$backstackReferencer = backStack;
        this.$submitState = submitState;
        this.$preferencesSource = preferencesSource;
        this.$title = title;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((IncidentSubmitter)
                create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new IncidentSubmitter(this.$scope, this.$viewModel, this.$backstackReferencer, this.$submitState, this.$preferencesSource, this.$title, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with.
        ResultKt.throwOnFailure(result);
        // False leaves everything unchanged, so running again while the state is still false does
        // nothing.
        if (((Boolean) this.$submitState.getValue()).booleanValue()) {
            // The task receives only the snackbar host and the title, not the view model.
            BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IncidentSubmitTask(this.$preferencesSource, this.$title));
            ((IncidentViewModel) $viewModel).sentState.setValue(Boolean.valueOf(false));
            // Runs right after the launch without waiting for the task. The cast above requires
            // $viewModel to be an IncidentViewModel; any other type throws ClassCastException.
            $backstackReferencer.popBackStack();
        }
        return Unit.INSTANCE;
    }
}
