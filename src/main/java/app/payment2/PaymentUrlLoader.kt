/*
 * Requests a payment page URL for one reference, after mapping the public payment type onto the
 * same-named backend type and obtaining a session token.
 */
package app.payment2

import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.internal.remote.device.dto.PaymentDto

class PaymentUrlLoader(
    private val repository: UserProfileRepository,
    private val reference: String,
    private val paymentType: PaymentInfo.PaymentType
) {

    suspend fun load(): String {
        // Map the public payment type onto the backend type with the same name
        val dtoPaymentType = PaymentDto.PaymentType.values().firstOrNull { it.name == paymentType.name }
            ?: throw ErrorCodes.PAYMENT_TYPE_INVALID.exception
        // The type check runs before the token fetch, so an invalid type fails without touching
        // the session.
        val jwt = repository.ssoService.getValidSessionJwt()
        val info = repository.localStore.getPaymentUrl(jwt, dtoPaymentType, reference)
        val url = info.url
        // Both null and empty count as failure, so callers only receive a non-empty URL.
        if (url.isNullOrEmpty()) {
            throw ErrorCodes.PAYMENT_URL_EMPTY.exception
        }
        return url
    }

}
