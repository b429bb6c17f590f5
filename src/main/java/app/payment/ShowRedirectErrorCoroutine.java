/*
 * Shows a redirect error dialog when the error State holds a Throwable, then clears the view
 * model's error flow so each error is shown once. A null value does nothing. The body reads the
 * State once and never suspends, and invoke runs it synchronously.
 */
package app.payment;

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

public final class ShowRedirectErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final PaymentViewModel viewModel;
    public final State errorState;

    public ShowRedirectErrorCoroutine(Context context, State errorState, PaymentViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.viewModel = viewModel;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        ShowRedirectErrorCoroutine create = (ShowRedirectErrorCoroutine) create((CoroutineScope) o, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PaymentViewModel b = viewModel;
        State c = errorState;
        // Copies the captured context, State and view model into a new instance for the given
        // continuation; the scope argument is not used.
        return new ShowRedirectErrorCoroutine(context, c, b, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown before the State is read.
        ResultKt.throwOnFailure(obj);
        // Anything other than a Throwable or null in the State fails this cast with
        // ClassCastException.
        final Throwable error = (Throwable) errorState.getValue();
        if (error != null) {
            Context a = context;
            PaymentViewModel b = viewModel;
            // The dialog text is the redirect error string, then a blank line and the error's message
            // if it has one, for example "<error text>\n\nTimeout". Listener kind 0 hides the dialog
            // when it is clicked.
            String message = error.getMessage();
            AlertDialogs.showErrorDialog(a, (message != null ? (a.getString(R.string.payment_redirect_error) + "\n\n" + message) : a.getString(R.string.payment_redirect_error)), a.getString(R.string.payment_redirect_error_title), new PaymentDialogClickListener(b, 0));
            // The flow is cleared right after the dialog is shown, not when it is dismissed, so it
            // is free for the next error while the dialog is still open.
            b.errorFlow().setValue(null);
        }
        return Unit.INSTANCE;
    }
}
