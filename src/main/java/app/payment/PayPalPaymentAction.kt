package app.payment

import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.zalbevik.payment.PaymentViewModel
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Polls PayPal status. On success it reports success (the payment info's sync in the view model's scope), then
 * marks the payment pending and stores bottom navigation as the registration state.
 */
class PayPalPaymentAction(private val viewModel: PaymentViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val paypalSuccess = viewModel.pollPaymentStatus(PaymentInfo.PaymentType.PAYPAL)
            if (paypalSuccess) {
                viewModel.onPaymentSucceeded()
                viewModel.paymentPending.value = true
                (viewModel.getPaymentStorage() as SharedAppPreferences).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
            } else {
                // A false poll result and a thrown exception both end up in paymentError.
                viewModel.paymentError.value = Exception("Payment Error")
            }
        } catch (e: Exception) {
            viewModel.paymentError.value = e
        }
    }
}
