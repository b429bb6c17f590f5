/*
 * Groups one BigDecimal for each of four levels, and all four are required.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
internal data class VirtualOfferDiscountLevel(
    val level0: BigDecimal,
    val level50: BigDecimal,
    val level75: BigDecimal,
    val level100: BigDecimal,
)
