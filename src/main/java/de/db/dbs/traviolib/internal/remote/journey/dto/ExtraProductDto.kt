package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep

/**
 * Represents an extra product.
 *
 * @property code a code representing the product
 */
@Keep
class ExtraProductDto {
    /**
     * Codes of extra products.
     */
    enum class ExtraProductCodeEnum {
        /** First class extra fee.  */
        FIRST_CLASS_EXTRA_FEE,

        /** Unknown product  */
        UNKNOWN,
    }

    var quantity: Int? = null
    var totalPrice: PriceDto? = null
    var totalTax: PriceDto? = null
    /**
     * Null and UNKNOWN are separate states, so code reading this must handle both.
     */
    var code: ExtraProductCodeEnum? = null
    var name: String? = null
}
