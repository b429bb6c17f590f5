/*
 * Carries the outcome of a payment redirect as three enums (redirect status, payment method,
 * verification step). The class checks whether all three are known, tests for the needs3ds case
 * and passes itself through a Parcel by writing the enum names.
 */
package de.db.dbs.zalbevik.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.travel.PaymentMethod

@Keep
data class PaymentIntentData(
    val redirectStatus: RedirectStatus,
    val type: PaymentMethod,
    val step: VerificationStep,
) : Parcelable {

    /**
     * False as soon as any one of the three is its placeholder. For example, SUCCESS with
     * PaymentMethod.NONE and INIT is invalid.
     */
    fun isIntentValid(): Boolean =
        redirectStatus != RedirectStatus.UNKNOWN && type != PaymentMethod.NONE && step != VerificationStep.UNKNOWN

    /**
     * True only for a successful KREDITKARTE redirect that is still at INIT. The same redirect at
     * THREEDS returns false.
     */
    fun needs3ds(): Boolean {
        return (redirectStatus == RedirectStatus.SUCCESS &&
            type == PaymentMethod.KREDITKARTE &&
            step == VerificationStep.INIT)
    }

    @Keep
    enum class RedirectStatus {
        SUCCESS, BACK, ERROR, UNKNOWN;

        companion object {
            @JvmStatic
            fun getCaseInsensitiveDefault(value: String): RedirectStatus {
                // Matching ignores case, so "success" or "Success" both give SUCCESS. Any
                // unmatched string maps to UNKNOWN instead of throwing as valueOf would.
                return values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
            }
        }
    }

    @Keep
    enum class VerificationStep {
        INIT, THREEDS, UNKNOWN;

        companion object {
            @JvmStatic
            fun getCaseInsensitiveDefault(value: String): VerificationStep {
                return values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the three enum names in field order. Whatever reads them back must use the same
        // order and map each name back to its constant.
        dest.writeString(redirectStatus.name)
        dest.writeString(type.name)
        dest.writeString(step.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentIntentData> = PaymentIntentDataCreator()
        const val STATUS = "status"
        const val PAYMENT_TYPE = "paymentType"
        const val VERIFICATION_STEP = "verificationStep"
        const val DONE = "done"
    }

}
