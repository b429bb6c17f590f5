/*
 * Describes one leg as a list of stops, a required transportationMean, four optional identifiers
 * that default to null, and a BigDecimal distance and duration.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class HistoryCapTicketDetailLeg(
    val stops: List<HistoryCapTicketDetailStop>,
    val transportationMean: String,
    val transportId: String? = null,
    val travelLine: String? = null,
    val operatorName: String? = null,
    val operatorCode: String? = null,
    val distance: BigDecimal,
    val duration: BigDecimal,
)
