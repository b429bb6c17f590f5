/*
 * Pairs a total price with its discount breakdown; offerCode is optional and defaults to null.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
internal data class VirtualOfferDto(
    val totalPrice: BigDecimal,
    val discountDetails: VirtualOfferDiscountDto,
    val offerCode: String? = null,
)
