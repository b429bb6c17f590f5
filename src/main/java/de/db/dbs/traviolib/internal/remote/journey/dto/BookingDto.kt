package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep

/**
 * Represents a booking as returned by the API.
 *
 * @property bookingReference the booking's reference ID
 * @property status the status of the booking
 * @property totalPrice  pricing information
 * @property totalTax tax information
 * @property journey information about the relevant journey
 * @property openIncidents IDs of open incidents
 */
@Keep
internal data class BookingDto(
    val bookingReference: String? = null,
    val status: String? = null,
    val totalPrice: PriceDto? = null,
    val totalTax: PriceDto? = null,
    val journey: JourneyDto? = null,
    val openIncidents: List<String>? = null,
    val groupedOrder: List<OrderDto>? = null,
    val journeyDetails: BookingJourneyDetailsDTO? = null,
)
