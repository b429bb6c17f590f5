package app.pager

import androidx.lifecycle.viewModelScope
import app.debug.IncidentViewModel
import app.storage3.SharedAppPreferences
import app.userprofile.PaymentProfile
import app.zalbevik.ui.IncidentLoader
import de.db.dbs.zalbevik.payment.PaymentIntentData
import de.db.dbs.zalbevik.payment.PaymentViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** The merged class of src/unbuilt/java/app/pager/DispatchLambda.kt, with the kinds that build: 5, 6, 8, 10. */
class DispatchLambda(
    val payload: Any?,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Each kind casts payload to a fixed type, so a mismatched payload throws ClassCastException.
     */
    override fun invoke(): Any? =
        when (kind) {
            // The incident report's send: sendingState stays true only when the loader is launched; a
            // blank topic or message sets its own flag and resets sendingState.
            5 -> {
                val i = payload as IncidentViewModel
                i.sendingState.value = true
                if (i.incident.topic.isBlank()) {
                    i.topicMissingState.value = true
                    i.sendingState.value = false
                } else if (i.incident.message.isBlank()) {
                    i.messageMissingState.value = true
                    i.sendingState.value = false
                } else {
                    i.viewModelScope.launch(block = IncidentLoader(i, null))
                }
                Unit
            }
            // The address form's save: the profile's address is saved only when its fields pass
            // validateAddress, which flags each failing field.
            6 -> (payload as PaymentProfile).run {
                if (validateAddress()) saveAddress()
            }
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
