/*
 * Requests a payment url for the given type through the library's user profile API. On success it
 * stops the credit card timeout scan, publishes the url and writes false under
 * WAS_PAYMENT_EXPIRE_SHOWN in the secure preferences, while any Exception goes to paymentError.
 * paypalRequested is cleared either way but is never set here.
 */
package app.payment

import android.app.Application
import androidx.core.content.edit
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.payment.PaymentViewModel
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.PaymentInfo

/**
 * Asks ZalbevikLib for the payment url of the given payment type and publishes it on the [PaymentViewModel].
 */
class PaymentUrlTask(
    private val viewModel: PaymentViewModel,
    private val paymentType: PaymentInfo.PaymentType,
) {

    suspend fun run() {
        try {
            val url: String = ZalbevikLib.getInstance().userProfileApi
                .getPaymentUrl(paymentType, viewModel.getApplication<Application>().applicationContext.getString(R.string.payment_id))
            viewModel.cancelCreditCardTimeoutScan()
            viewModel.paymentUrl.value = url
            // The safe call skips the write when securePrefs is null.
            viewModel.preferencesProvider.securePrefs?.edit {
                putBoolean("WAS_PAYMENT_EXPIRE_SHOWN", false)
            }
        } catch (e: Exception) {
            viewModel.paymentError.value = e
        }
        viewModel.paypalRequested.value = false
    }
}
