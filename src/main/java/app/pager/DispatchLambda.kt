package app.pager

import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.payment.PaymentIntentData
import de.db.dbs.zalbevik.payment.PaymentViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class DispatchLambda(
    val payload: Any?,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Each kind casts payload to a fixed type, so a mismatched payload throws ClassCastException.
     */
    override fun invoke(): Any? =
        when (kind) {
            // Reads the payment intent flow through the view model's store, which must be
            // SharedAppPreferences.
            8 -> ((payload as PaymentViewModel).getPaymentStorage() as SharedAppPreferences).paymentIntentFlow.value
            10 -> {
                val holder = payload as SharedAppPreferences
                // A missing key yields null without parsing; malformed JSON is logged and also
                // yields null, so the state always exists.
                var paymentIntentData: PaymentIntentData? =
                    try {
                        holder.preferences.getString("PAYMENT_INTENT", null)?.let {
                            holder.gson.fromJson(it, PaymentIntentData::class.java)
                        }
                    } catch (e: Exception) {
                        Timber.e("PaymentIntentData - Cannot map - %s", e.toString())
                        null
                    }
                MutableStateFlow(paymentIntentData)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
}
