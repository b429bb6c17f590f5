/*
 * Holds the details of a single booked ticket as a data class and exposes traveller counts, travel
 * card and class through the overridden TravelTicketInfo properties. Only arrivalDate and
 * arrivalStationName are var, so only those two can be reassigned after construction.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID
import ticket.TravelTicketInfo

@Keep
data class TicketDetail(
        val tariffName: String,
        val checkInDate: OffsetDateTime,
        var arrivalDate: OffsetDateTime,
        val totalPrice: BigDecimal,
        val preisStufe: String,
        val departureStationName: String,
        val departureStationEva: String,
        var arrivalStationName: String,
        val arrivalStationEva: String,
        val arrivalStationLon: BigDecimal?,
        val arrivalStationLat: BigDecimal?,
        val correlationId: UUID?,
        val isComplainable: Boolean = true,
        val isEditable: Boolean,
        val wasEdited: Boolean,
        val bookingReference: String,
        override val additionalTraveler: Int,
        override val additionalChildren: Int,
        override val additionalBicycles: Int,
        override val travelCard: String,
        override val travelClass: String
) : TravelTicketInfo
