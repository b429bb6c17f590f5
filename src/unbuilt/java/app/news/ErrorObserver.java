package app.news;

import app.ui.compose.g1_2;

import app.compose.r4_2;

import h0.a1_2;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ErrorObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final a1_2 errorState;
    public final r4_2 repository;
    public final NewsActions action;

    public ErrorObserver(CoroutineScope coroutineScope, a1_2 composeState, r4_2 stationRepository, NewsActions newsActions, Continuation continuation) {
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
            r4_2 stationRepository = this.repository;
            OnNextConsumer consumer = new OnNextConsumer(stationRepository, action, this.errorState, null);

            g1_2.N1(this.scope, null, null, consumer, 3);
        }
        return Unit.INSTANCE;
    }
}
