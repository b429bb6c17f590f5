/*
 * Holds one stored payment method with its type, status, card brand and masked card data. It
 * derives an expiry YearMonth from the two string fields and three Boolean checks on the status,
 * type and merchant flag.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.time.YearMonth

@Keep
data class PaymentInfo(
    val paymentType: PaymentType,
    val valid: Boolean,
    val status: Status,
    val creditCardType: CreditCardType,
    val maskedPAN: String?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val merchantInitiated: Boolean
) {
    @Keep
    enum class PaymentType {
        PAYPAL,
        KREDITKARTE,
        UNKNOWN
    }

    @Keep
    enum class Status {
        INITIALIZED,
        REGISTERED,
        MERCHANT_INITIATED,
        ACTIVATED,
        UNKNOWN
    }

    @Keep
    enum class CreditCardType(val displayText: String) {
        V("VISA"),
        A("American Express"),
        D("Diners Club"),
        M("Mastercard"),
        J("JCB"),
        UNKNOWN("Unbekannt")
    }

    val expiryYearMonth: YearMonth?
        get() {
            if (expiryMonth == null) return null
            if (expiryYear == null) return null

            // Missing parts return null early. Non-numeric text, or values YearMonth.of rejects,
            // are caught and also yield null; for example, month "13" throws and becomes null.
            return try {
                YearMonth.of(
                    Integer.parseInt(expiryYear),
                    Integer.parseInt(expiryMonth)
                )
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Unlike isPayPalActivated, this ignores paymentType.
     */
    fun isActivated() = status == Status.ACTIVATED

    fun isPayPalActivated(): Boolean {
        return status == Status.ACTIVATED && paymentType == PaymentType.PAYPAL
    }

    /**
     * This is true only for a known-brand credit card that is not merchantInitiated and still
     * REGISTERED. An ACTIVATED card, for example, gives false.
     */
    fun needs3ds() =
        paymentType == PaymentType.KREDITKARTE &&
                creditCardType != CreditCardType.UNKNOWN &&
                merchantInitiated.not() &&
                status == Status.REGISTERED

}
