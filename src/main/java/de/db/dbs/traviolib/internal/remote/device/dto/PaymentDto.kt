/*
 * Request naming a payment type and an optional app identifier, linked to a request ID.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class PaymentDto(
    override var requestID: UUID,
    var paymentType: PaymentType,
    var appId: String?,
): BaseRequestInterface {

    @Keep
    enum class PaymentType {
        PAYPAL,
        KREDITKARTE
    }
}
