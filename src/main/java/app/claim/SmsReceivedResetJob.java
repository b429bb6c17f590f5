/*
 * Suspend lambda that acts only when the given step is STATE_SMS_RECEIVED: it hides the soft
 * keyboard if a controller is present, writes the given code as the view's one-time code, and sets
 * its code state back to NONE. For any other step it does nothing and returns Unit.
 */
package app.claim;

import account.AuthCodeView;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import claim.flow.ClaimStep;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SmsReceivedResetJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ClaimStep state;
    public final SoftwareKeyboardController hideAction;
    public final AuthCodeView viewModel;
    public final String code;

    public SmsReceivedResetJob(ClaimStep codeState, SoftwareKeyboardController controller, AuthCodeView authCodeView, String preview, Continuation continuation) {
        super(2, continuation);
        this.state = codeState;
        this.hideAction = controller;
        this.viewModel = authCodeView;
        this.code = preview;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new SmsReceivedResetJob(this.state, this.hideAction, this.viewModel, this.code, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // An identity comparison is enough for an enum constant; the step tested is the one
        // captured at construction, not read from the view.
        if (this.state == ClaimStep.STATE_SMS_RECEIVED) {
            SoftwareKeyboardController controller = this.hideAction;
            // With a null controller the keyboard step is skipped and only the view is updated.
            if (controller != null) {
                controller.hide();
            }
            AuthCodeView authCodeView = this.viewModel;
            authCodeView.setOneTimeCode(this.code);
            // Runs after the code is stored, so both writes happen in one pass with the code
            // first.
            authCodeView.setCodeState(ClaimStep.NONE);
        }
        return Unit.INSTANCE;
    }

    public final Object invoke(Object obj, Object obj2) {
        // A fresh job is made per call and run at once against the given continuation.
        SmsReceivedResetJob continuation = (SmsReceivedResetJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}
