/*
 * Pairs an exact BigDecimal remaining amount with the date it stays valid until.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.math.BigDecimal
import java.time.LocalDate

@Keep
data class RemainingBalance(
    val remainingAmount: BigDecimal,
    val validUntil: LocalDate
)
