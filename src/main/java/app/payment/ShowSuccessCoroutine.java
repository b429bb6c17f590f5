/*
 * When the success State is true, shows a long toast with the redirect success text and then calls
 * the onSuccess callback. When the State is false, nothing happens. The State is read once, when
 * the body runs. The body never suspends, and invoke runs it to completion synchronously.
 */
package app.payment;

import android.content.Context;

import android.widget.Toast;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import de.db.dbs.zalbevik.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.State;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Function0 onSuccess;
    public final State successState;

    public ShowSuccessCoroutine(Context context, Function0 onSuccess, State successState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.onSuccess = onSuccess;
        this.successState = successState;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        ShowSuccessCoroutine create = (ShowSuccessCoroutine) create((CoroutineScope) o, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Function0 b = onSuccess;
        State c = successState;
        // The scope argument is not kept; the new instance shares the same context, callback and
        // State.
        return new ShowSuccessCoroutine(context, b, c, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Unboxing requires a non-null Boolean; null throws NullPointerException before the toast.
        boolean success = ((Boolean) successState.getValue()).booleanValue();
        if (success) {
            Context a = context;
            Toast.makeText(a, a.getString(R.string.payment_redirect_success), Toast.LENGTH_LONG).show();
            // The callback runs as soon as the toast is queued, without waiting for the toast to
            // disappear.
            onSuccess.invoke();
        }
        return Unit.INSTANCE;
    }
}
