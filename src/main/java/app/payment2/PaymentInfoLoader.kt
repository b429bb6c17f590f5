/*
 * Fetches the signed-in user's stored payment details and turns the backend record into the public
 * PaymentInfo model, matching each enum by its constant name.
 */
package app.payment2

import de.db.dbs.traviolib.api.v1.model.PaymentInfo

class PaymentInfoLoader(private val repository: UserProfileRepository) {

    suspend fun load(): PaymentInfo {
        // A valid session JWT is obtained first because it authorizes the store lookup on the next
        // line.
        val jwt = repository.ssoService.getValidSessionJwt()
        val dto = repository.localStore.getPaymentInfo(jwt)
        // Names must match exactly; an unmatched type or status becomes UNKNOWN, and with no
        // credit card the card type is UNKNOWN while PAN and expiry stay null.
        return PaymentInfo(
            valid = dto.valid,
            merchantInitiated = dto.merchantInitiated,
            paymentType = PaymentInfo.PaymentType.values()
                .firstOrNull { it.name == dto.paymentType.name } ?: PaymentInfo.PaymentType.UNKNOWN,
            status = PaymentInfo.Status.values()
                .firstOrNull { it.name == dto.status.name } ?: PaymentInfo.Status.UNKNOWN,
            creditCardType = PaymentInfo.CreditCardType.values()
                .firstOrNull { it.name == dto.creditCard?.creditCardType?.name }
                ?: PaymentInfo.CreditCardType.UNKNOWN,
            maskedPAN = dto.creditCard?.maskedPAN,
            expiryMonth = dto.creditCard?.expiryMonth,
            expiryYear = dto.creditCard?.expiryYear
        )
    }

}
