/*
 * Runs once when launched and tells the view model that its payment intent is ready, but only if
 * the State currently holds non-null PaymentIntentData. It reads the value at that moment and does
 * not follow later changes, and a null value does nothing. The body never suspends, so invoke
 * completes it synchronously.
 */
package app.payment;

import de.db.dbs.zalbevik.payment.PaymentIntentData;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.State;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PaymentIntentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaymentViewModel viewModel;
    public final State paymentIntentState;

    public PaymentIntentCoroutine(PaymentViewModel viewModel, State paymentIntentState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.paymentIntentState = paymentIntentState;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        PaymentIntentCoroutine create = (PaymentIntentCoroutine) create((CoroutineScope) o, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; the new instance shares the same view model and State.
        return new PaymentIntentCoroutine(viewModel, paymentIntentState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The State must hold PaymentIntentData or null; any other type throws ClassCastException
        // here.
        if (((PaymentIntentData) paymentIntentState.getValue()) != null) {
            viewModel.onIntentReady();
        }
        return Unit.INSTANCE;
    }
}
