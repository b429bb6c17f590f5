/*
 * Describes a stored payment method: its code, type, validity, lifecycle status and, when present,
 * card details. Each nested enum ends in an UNKNOWN entry.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep

@Keep
data class PaymentInfoDto(
    val code: String,
    val paymentType: PaymentType,
    val valid: Boolean,
    val status: Status,
    val merchantInitiated: Boolean,
    val creditCard: CreditCard?
) {
    @Keep
    data class CreditCard(
        val creditCardType: CreditCardType? = null,
        val maskedPAN: String? = null,
        val expiryMonth: String? = null,
        val expiryYear: String? = null,
    )

    @Keep
    enum class CreditCardType {
        V,
        A,
        D,
        M,
        J,
        UNKNOWN
    }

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
}
