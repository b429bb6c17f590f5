/*
 * Holds the paused state of RegistrationViewModel.loadSsoProfile: the value it resumes with, the
 * step label and a saved view model. Resuming it stores the result, sets the label's sign bit and
 * calls loadSsoProfile again with itself.
 */
package account;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LogoutContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final RegistrationViewModel viewModel;

    public RegistrationViewModel savedViewModel;

    public LogoutContinuation(RegistrationViewModel registrationViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = registrationViewModel;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadSsoProfile(this);
    }
}
