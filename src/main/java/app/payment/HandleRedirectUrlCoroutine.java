/*
 * Reacts once to the current redirect URL held in a Compose State. A null URL does nothing, an
 * empty URL completes the redirect in the view model, and any other URL shows a short toast and
 * opens that URL. In both non-null cases the view model's redirectUrl flow is then reset to null,
 * so the same value is not handled again. The body never suspends, so invoke runs it to the end
 * and returns Unit.
 */
package app.payment;

import android.content.Context;

import android.widget.Toast;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import de.db.dbs.zalbevik.R;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.State;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class HandleRedirectUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State redirectState;
    public final PaymentViewModel viewModel;
    public final Context context;

    public HandleRedirectUrlCoroutine(Context context, State redirectState, PaymentViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.redirectState = redirectState;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Builds a fresh copy bound to the given continuation and runs its body directly; the
        // scope argument is only cast and is not kept.
        HandleRedirectUrlCoroutine create = (HandleRedirectUrlCoroutine) create((CoroutineScope) o, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PaymentViewModel b = viewModel;
        return new HandleRedirectUrlCoroutine(context, redirectState, b, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown here, before any state is read.
        ResultKt.throwOnFailure(obj);
        String redirectUrl = (String) redirectState.getValue();
        // The State must hold a String or null; any other type fails the cast above with
        // ClassCastException.
        if (redirectUrl != null) {
            // An empty URL means no 3-D Secure step is required.
            boolean serverRedirect = redirectUrl.length() == 0;
            PaymentViewModel b = viewModel;
            if (serverRedirect) {
                b.onRedirectCompleted();
            } else {
                Context c = context;
                Toast.makeText(c, R.string.payment_redirect_threeds_needed, Toast.LENGTH_SHORT).show();
                PaymentUiKt.openUrl(c, redirectUrl);
            }
            b.redirectUrl().setValue(null);
        }
        return Unit.INSTANCE;
    }
}
