/*
 * Completes a credit card payment by polling its status through the view model. On success it
 * reports the payment, stores AUTHENTICATED as application state and waits two seconds. It then
 * enqueues expire work only when dismissLoading is set, marks the payment pending and stores
 * bottom navigation as the registration state. A failed poll or any thrown exception ends in
 * paymentError.
 */
package app.payment

import de.db.dbs.zalbevik.OnboardingStep
import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.zalbevik.payment.PaymentViewModel
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CreditCardPaymentAction(private val viewModel: PaymentViewModel, private val dismissLoading: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Poll payment status
            val paymentSuccess = viewModel.pollPaymentStatus(PaymentInfo.PaymentType.KREDITKARTE)
            if (paymentSuccess) {
                viewModel.onPaymentSucceeded()
                (viewModel.getPaymentStorage() as SharedAppPreferences).setApplicationState(OnboardingStep.AUTHENTICATED)
                delay(2000)
                if (dismissLoading) {
                    viewModel.expireScheduler.value.enqueuePaymentExpireWork()
                }
                viewModel.paymentPending.value = true
                (viewModel.getPaymentStorage() as SharedAppPreferences).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
            } else {
                viewModel.paymentError.value = Exception("Payment Error")
            }
            // Reached after either branch, but skipped when an exception is thrown.
            viewModel.successState.value = false
        } catch (e: Exception) {
            viewModel.paymentError.value = e
        }
    }
}
