/*
 * A suspend lambda over a CoroutineScope that checks an observed state once and, if it holds a
 * non-null Throwable, launches a child coroutine running ErrorReporterKt.errorReporter with the
 * snackbar host, the screen model and that same state. create makes a fresh instance with the same
 * captured values and a new continuation, and invoke runs that instance's body at once. The body
 * never suspends, so each run ends after at most one launch.
 */
package app.ticket2;

import androidx.compose.material.SnackbarHostState;
import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ErrorNotifyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final State state;
    public final SnackbarHostState repository;
    public final TicketScreenModel model;

    public ErrorNotifyCoroutine(CoroutineScope scope, State state, SnackbarHostState repository, TicketScreenModel ticketRepository, Continuation continuation) {
        super(2, continuation);
        this.scope = scope;
        this.state = state;
        this.repository = repository;
        this.model = ticketRepository;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // create ignores its first argument, so the launch below uses the scope captured at
        // construction, not the scope passed in as p1.
        ErrorNotifyCoroutine errorNotifyCoroutine = (ErrorNotifyCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is dropped; invoke always answers Unit.
        errorNotifyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorNotifyCoroutine(this.scope, this.state, this.repository, this.model, continuation);
    }

    // Starts the error reporter while an error is held in the state.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null value means no error and nothing is launched; a non-null value that is not a
        // Throwable fails this cast with ClassCastException.
        if (((Throwable) this.state.getValue()) != null) {
            // The returned Job is discarded, so the reporter runs as an independent child of the
            // captured scope and is cancelled only with that scope.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> ErrorReporterKt.errorReporter(this.repository, this.model, this.state, continuation));
        }
        return Unit.INSTANCE;
    }
}
