/*
 * When the user has come back from the payment redirect, shows an error-style dialog with the back
 * title and text, and then clears the flag. It reads the Boolean State once, and a false value
 * does nothing. The dialog button uses listener kind 1, which hides the view model's dialog.
 * isRedirectedBack is set to false straight after the dialog is shown, so the same return does not
 * raise it again.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import app.errors.AlertDialogs;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;


import de.db.dbs.zalbevik.R;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.State;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowBackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final PaymentViewModel viewModel;
    public final State backState;

    public ShowBackCoroutine(Context context, State backState, PaymentViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.viewModel = viewModel;
        this.backState = backState;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        ShowBackCoroutine create = (ShowBackCoroutine) create((CoroutineScope) o, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only the context, State and view model are carried into
        // the new instance.
        PaymentViewModel b = viewModel;
        return new ShowBackCoroutine(context, backState, b, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The State must hold a non-null Boolean; null makes the unboxing throw
        // NullPointerException before any dialog appears.
        boolean showBack = ((Boolean) backState.getValue()).booleanValue();
        if (showBack) {
            Context a = context;
            String title = a.getString(R.string.payment_redirect_back_title);
            Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.stri…ment_redirect_back_title)");
            String text = a.getString(R.string.payment_redirect_back);
            Intrinsics.checkNotNullExpressionValue(text, "context.getString(R.string.payment_redirect_back)");

            PaymentViewModel b = viewModel;
            AlertDialogs.showErrorDialog(a, text, title, new PaymentDialogClickListener(b, 1));
            b.events();
            // The flag is cleared at once, without waiting for the dialog's button to be clicked.
            b.isRedirectedBack().setValue(false);
        }
        return Unit.INSTANCE;
    }
}
