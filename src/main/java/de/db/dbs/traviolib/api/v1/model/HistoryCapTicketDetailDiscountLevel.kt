/*
 * Holds one required BigDecimal value for each of the levels 0, 50, 75 and 100.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class HistoryCapTicketDetailDiscountLevel(
    val level0: BigDecimal,
    val level50: BigDecimal,
    val level75: BigDecimal,
    val level100: BigDecimal,
)
