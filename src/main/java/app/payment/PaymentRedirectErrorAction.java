/*
 * Coroutine body that, given a context, an error-state flag and a payment view model, shows a
 * payment redirect error dialog when the flag reads true. create copies the three captured values
 * into a new instance bound to the given continuation, and invoke builds that instance, runs
 * invokeSuspend once and returns Unit. invokeSuspend has no suspension point: when the flag is set
 * it loads the title and message strings, shows the dialog with a PaymentDialogClickListener tied
 * to the view model, calls events on the view model and sets its isRedirectFailed value to false.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;


import de.db.dbs.zalbevik.R;

import app.errors.AlertDialogs;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

public final class PaymentRedirectErrorAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context $context;

    public final State $errorState;

    public final PaymentViewModel $viewModel;

    public PaymentRedirectErrorAction(Context context, State errorState, PaymentViewModel paymentViewModel, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.$context = context;
        this.$viewModel = paymentViewModel;
        this.$errorState = errorState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PaymentRedirectErrorAction paymentRedirectErrorAction = (PaymentRedirectErrorAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        paymentRedirectErrorAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PaymentRedirectErrorAction(this.$context, this.$errorState, this.$viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value holds a failure; any other value is ignored.
        ResultKt.throwOnFailure(obj);
        // Unboxing needs the state to hold a non-null Boolean; a null value would throw a
        // NullPointerException here.
        if ((Boolean) this.$errorState.getValue()) {
            Context context = this.$context;
            String string = context.getString(R.string.payment_redirect_error_title);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ent_redirect_error_title)");
            String string2 = context.getString(R.string.payment_redirect_error);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.payment_redirect_error)");
            PaymentViewModel paymentViewModel = this.$viewModel;
            AlertDialogs.showErrorDialog(context, string2, string, new PaymentDialogClickListener(paymentViewModel, 1));
            // The abort is reported by syncing the payment info again.
            paymentViewModel.events();
            paymentViewModel.isRedirectFailed().setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
