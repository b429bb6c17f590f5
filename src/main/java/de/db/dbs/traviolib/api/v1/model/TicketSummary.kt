/*
 * Immutable data class holding price sums, a saving amount and two limit flags.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class TicketSummary(
        val summeEinzelPreise: BigDecimal,
        val zuZahlenderPreis: BigDecimal,
        val ersparnis: BigDecimal,
        val isTagesLimit: Boolean,
        val isMonatsLimit: Boolean
)
