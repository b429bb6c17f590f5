/*
 * Fetches the 3DS url through the library's user profile API and publishes it on the view model,
 * or puts the caught Exception on paymentError; paypalRequested is true while the call runs.
 */
package app.payment

import android.app.Application
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.payment.PaymentViewModel
import de.db.dbs.traviolib.ZalbevikLib

/**
 * Asks ZalbevikLib for the 3DS url and publishes it on the [PaymentViewModel].
 */
class Check3DsUrlTask(
    private val viewModel: PaymentViewModel,
) {

    suspend fun run() {
        viewModel.paypalRequested.value = true
        try {
            val url = ZalbevikLib.getInstance().userProfileApi
                .check3DsUrl(viewModel.getApplication<Application>().applicationContext.getString(R.string.payment_id))
            // A null url leaves redirectUrl at its previous value.
            if (url != null) {
                viewModel.redirectUrl.value = url
            }
        } catch (e: Exception) {
            viewModel.paymentError.value = e
        }
        viewModel.paypalRequested.value = false
    }
}
