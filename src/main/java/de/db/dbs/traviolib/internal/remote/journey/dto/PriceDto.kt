/*
 * Holds an amount as a BigDecimal value, a formatted string and a currency code.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
class PriceDto {
    var formattedValue: String? = null
    var currencyIso: String? = null
    var value: BigDecimal? = null
}
