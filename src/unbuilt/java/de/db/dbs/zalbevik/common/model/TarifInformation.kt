/*
 * Immutable pricing result compared by its constructor values.
 */
package de.db.dbs.zalbevik.common.model

import androidx.annotation.Keep
import discounts.DiscountDetails
import java.math.BigDecimal
import java.util.UUID

@Keep
data class TarifInformation(
    val totalPrice: BigDecimal,
    val discountDetails: DiscountDetails,
    val offerCode: String? = null,
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and a copy starts
     * with null.
     */
    var routeId: UUID? = null
}
