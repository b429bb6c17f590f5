package app.payment

import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.zalbevik.payment.PaymentViewModel
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Polls PayPal status. On success it marks the payment pending, stores bottom navigation as the
 * registration state, then reports success.
 */
class PayPalPaymentAction(private val viewModel: PaymentViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val paypalSuccess = viewModel.pollPaymentStatus(PaymentInfo.PaymentType.PAYPAL)
            if (paypalSuccess) {
                viewModel.paymentPending.value = true
                (viewModel.getPaymentStorage() as SharedAppPreferences).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
                viewModel.onPaymentSucceeded()
            } else {
                // A false poll result and a thrown exception both end up in paymentError.
                viewModel.paymentError.value = Exception("Payment Error")
            }
        } catch (e: Exception) {
            viewModel.paymentError.value = e
        }
    }
}
