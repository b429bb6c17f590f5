package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep

/**
 * A class representing a list of extra products.
 */
@Keep
class ExtrasDto {
    /**
     * Starts as an empty list, so products can be added without a null check.
     */
    var products: MutableList<ExtraProductDto> = mutableListOf()
    var totalPrice: PriceDto? = null
    var totalTax: PriceDto? = null
}
