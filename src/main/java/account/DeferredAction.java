/*
 * A Runnable that picks its work by an integer action code and casts the stored receiver and
 * argument to suit that code. Only code 0 does anything: it puts a one-time code into a
 * RegistrationViewModel and moves the claim step to SMS received. Any other code returns without
 * effect.
 */
package account;

import claim.flow.ClaimStep;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class DeferredAction implements Runnable {

    /**
     * Selects the branch in run; for 0, receiver must be a RegistrationViewModel and argument a
     * String, or the casts throw ClassCastException.
     */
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
                // Both values are checked for null before use, so a null receiver or code fails
                // here.
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(oneTimeCode, "$oneTimeCode");
                // Skips the update when the code is unchanged, so delivering the same code again
                // neither logs nor resets the state.
                if (!Intrinsics.areEqual(viewModel.getOneTimeCode(), oneTimeCode)) {
                    Timber.Forest logger = Timber.Forest;
                    logger.tag("OneTimeCode");
                    logger.d("%s.setOneTimeCode()", RegistrationViewModel.class.getSimpleName());
                    viewModel.setOneTimeCode(oneTimeCode);
                    viewModel.setCodeState(ClaimStep.STATE_SMS_RECEIVED);
                    break;
                }
                break;
            default:
                // The other action (map.ViewPostAction's, which nothing creates) passed a value
                // made by an unidentified merged helper from a Compose platform class: left out.
                break;
        }
    }
}
