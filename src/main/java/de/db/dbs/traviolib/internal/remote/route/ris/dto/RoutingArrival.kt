/*
 * Describes one arrival at a stop place, pairing the actual time and platform with the scheduled
 * ones.
 */
package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep
import java.time.OffsetDateTime

/**
 * The generated equals and hashCode compare the disruptions and messages arrays by reference, not
 * by content.
 */
@Keep
data class RoutingArrival(
    val administration: Administration,
    val arrivalID: String? = null,
    val canceled: Boolean? = null,
    val disruptions: Array<DisruptionCommunicationEmbedded>? = null,
    val extDestinationID: String? = null,
    val messages: Array<Message>? = null,
    val platform: String? = null,
    val platformSchedule: String? = null,
    val stopPlace: StopPlaceEmbedded,
    val time: OffsetDateTime,
    val timeSchedule: OffsetDateTime,
    val timeType: TimeType,
    val transport: Transport
)
