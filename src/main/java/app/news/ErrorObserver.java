package app.news;

import androidx.compose.material.SnackbarHostState;
import androidx.compose.runtime.MutableState;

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

public final class ErrorObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final MutableState errorState;
    public final SnackbarHostState repository;
    public final NewsActions action;

    public ErrorObserver(CoroutineScope coroutineScope, MutableState composeState, SnackbarHostState stationRepository, NewsActions newsActions, Continuation continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.errorState = composeState;
        this.repository = stationRepository;
        this.action = newsActions;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ErrorObserver observer = (ErrorObserver) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        observer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CoroutineScope coroutineScope = this.scope;

        ErrorObserver observer = new ErrorObserver(coroutineScope, this.errorState, this.repository, this.action, continuation);
        return observer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Launch the error handling only while an error is present
        if (this.errorState.getValue() != null) {
            NewsActions action = this.action;
            SnackbarHostState stationRepository = this.repository;
            MutableState errorState = this.errorState;
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> NewsErrorReporterKt.newsErrorReporter(stationRepository, action, errorState, continuation));
        }
        return Unit.INSTANCE;
    }
}
