/*
 * Holds the details of one past trip as an immutable value: check-in and arrival times, total
 * price, station names with Eva codes, duration, legs and discount data. The correlation id, order
 * code and additional details default to null and can be omitted.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID

@Keep
data class HistoryCapTicketDetail(
    val checkInDate: OffsetDateTime,
    val arrivalDate: OffsetDateTime,
    val totalPrice: BigDecimal,
    val discountLevel: String?,
    val departureStationName: String,
    val departureStationEva: String,
    val arrivalStationName: String,
    val arrivalStationEva: String,
    val correlationId: UUID? = null,
    val orderCode: String? = null,
    val duration: BigDecimal,
    val legs: List<HistoryCapTicketDetailLeg>,
    val discountDetails: HistoryCapTicketDetailDiscount,
    val additionalDetails: HistoryCapTicketDetailAdditional? = null,
)
