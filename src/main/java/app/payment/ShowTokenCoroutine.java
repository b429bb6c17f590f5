/*
 * Opens the URL currently held in the State through PaymentUiKt.openUrl each time the body runs.
 * The value is passed on exactly as read, with no checks of its own. The body never suspends, so
 * invoke runs it synchronously and returns Unit.
 */
package app.payment;

import android.content.Context;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.State;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowTokenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final State urlState;

    public ShowTokenCoroutine(Context context, State urlState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.urlState = urlState;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        ShowTokenCoroutine create = (ShowTokenCoroutine) create((CoroutineScope) o, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; the copy shares the same context and State.
        return new ShowTokenCoroutine(context, urlState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The State must hold a String or null; another type fails this cast with
        // ClassCastException.
        String urlStr = (String) urlState.getValue();
        PaymentUiKt.openUrl(context, urlStr);
        return Unit.INSTANCE;
    }
}
