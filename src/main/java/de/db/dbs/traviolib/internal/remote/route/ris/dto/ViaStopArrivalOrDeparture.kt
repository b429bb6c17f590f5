/*
 * Holds the actual and scheduled times and time type of one arrival or departure, with optional
 * platform and notices.
 */
package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep
import java.time.OffsetDateTime

/**
 * The generated equals and hashCode compare the two Array fields by reference, not by content.
 */
@Keep
data class ViaStopArrivalOrDeparture(
    val disruptions: Array<DisruptionCommunicationEmbedded>? = null,
    val messages: Array<Message>? = null,
    val platform: String? = null,
    val platformSchedule: String? = null,
    val time: OffsetDateTime,
    val timeSchedule: OffsetDateTime,
    val timeType: TimeType
)
