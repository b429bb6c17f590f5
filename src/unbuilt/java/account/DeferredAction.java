package account;

import androidx.compose.ui.platform.z0_2;

import claim.flow.ClaimStep;

import app.ticket.k0_2;

/**
 * Action 0 applies a received one-time code to the view model. Any other action invokes receiver
 * with a value derived from argument and logs an exception instead of throwing it.
 */
public final class DeferredAction implements Runnable {

    public final int action;
    public final Object receiver;
    public final Object argument;

    public DeferredAction(int action, Object receiver, Object argument) {
        this.action = action;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (action) {
            case 0:
                RegistrationViewModel viewModel = (RegistrationViewModel) receiver;
                String oneTimeCode = (String) argument;
                k0_2.V0(viewModel, "this$0");
                k0_2.V0(oneTimeCode, "$oneTimeCode");
                // Skips the update when the same code is already set, so a repeated delivery does
                // not reset the code state again.
                if (!k0_2.K0(viewModel.getOneTimeCode(), oneTimeCode)) {
                    km.a_2 logger = km.c_2.a;
                    logger.n("OneTimeCode");
                    logger.b("%s.setOneTimeCode()", RegistrationViewModel.class.getSimpleName());
                    viewModel.setOneTimeCode(oneTimeCode);
                    viewModel.setCodeState(ClaimStep.STATE_SMS_RECEIVED);
                    break;
                }
                break;
            default:
                ch.k_2 onSuccess = (ch.k_2) receiver;
                z0_2 owner = (z0_2) argument;
                try {
                    onSuccess.invoke(gl.h_2.i1(owner));
                    break;
                } catch (Exception e) {
                    km.c_2.a.e(e);
                    break;
                }
        }
    }
}
