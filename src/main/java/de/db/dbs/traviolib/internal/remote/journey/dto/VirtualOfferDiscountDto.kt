/*
 * Carries a virtual offer's discount breakdown: three BigDecimal totals, five
 * VirtualOfferDiscountLevel shares and an optional zoneInfo that defaults to null.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
internal data class VirtualOfferDiscountDto(
    val totalDailyBasePrices: BigDecimal,
    val totalDiscountLevelPrices: BigDecimal,
    val totalDistanceInKilometre: BigDecimal,
    val shareTotalPrices: VirtualOfferDiscountLevel,
    val shareDailyBasePrices: VirtualOfferDiscountLevel,
    val shareTotalDiscountLevelPrices: VirtualOfferDiscountLevel,
    val shareDistanceInKilometre: VirtualOfferDiscountLevel,
    val sharePricePerKilometre: VirtualOfferDiscountLevel,
    val zoneInfo: String? = null,
)
