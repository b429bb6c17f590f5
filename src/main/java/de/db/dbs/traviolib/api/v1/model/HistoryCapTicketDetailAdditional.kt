/*
 * Holds the optional costs and counts for additional travelers and children on a trip detail;
 * every field is nullable, so any of them may be absent.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class HistoryCapTicketDetailAdditional(
    val additionalTotalPrice: BigDecimal?,
    val additionalTraveler: Int?,
    val additionalTravelerPrice: BigDecimal?,
    val additionalChildren: Int?,
    val additionalChildrenPrice: BigDecimal?,
)
