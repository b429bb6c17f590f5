/*
 * Declares two suspending calls keyed by a booking reference: sendIncident passes a topic, message
 * and category, and updateBooking passes an arrival station and time.
 */
package de.db.dbs.traviolib.api.v1

import androidx.annotation.Keep

import de.db.dbs.traviolib.api.v1.model.UserIncidentCategoryEnum

import java.time.OffsetDateTime

@Keep
interface ComplaintApi {
    suspend fun sendIncident(
        topic: String,
        message: String,
        bookingReference: String,
        category: UserIncidentCategoryEnum
    ): Unit

    suspend fun updateBooking(
        bookingReference: String,
        arrivalStationEva: String,
        arrivalDate: OffsetDateTime
    )
}
