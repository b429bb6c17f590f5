/*
 * Suspend lambda that, when run, launches an ErrorSnackbarEffect in the stored scope with the
 * error, the snackbar host state and the callback, then returns Unit without waiting for it. The
 * snackbar work thus runs as a separate coroutine in that scope rather than inside this job.
 */
package app.claim;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import androidx.compose.material.SnackbarHostState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorReportJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Throwable error;
    public final Function0 callback;
    public final CoroutineScope scope;
    public final SnackbarHostState reporter;

    public ErrorReportJob(CoroutineScope coroutineScope, Throwable th, SnackbarHostState reporter, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.error = th;
        this.reporter = reporter;
        this.callback = function0;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorReportJob(this.scope, this.error, this.reporter, this.callback, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Passed to launch, not called directly.
        ErrorSnackbarEffect errorSnackbarEffect = new ErrorSnackbarEffect(this.error, this.reporter, this.callback);
        // An empty context adds nothing to the scope's own context, and DEFAULT start schedules
        // the effect for execution right away.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, errorSnackbarEffect);
        return Unit.INSTANCE;
    }

    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh job for the given continuation; the scope passed to invoke is cast but
        // not used, since the launch goes to the stored scope.
        ErrorReportJob continuation = (ErrorReportJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}
