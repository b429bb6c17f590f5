/*
 * Describes one departure in a routing result. Stop, actual and scheduled time, time type and
 * transport are required, and every other field defaults to null.
 */
package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep
import java.time.OffsetDateTime

@Keep
data class RoutingDeparture(
    val administration: Administration,
    val canceled: Boolean? = null,
    val departureID: String? = null,
    val disruptions: List<DisruptionCommunicationEmbedded>? = null,
    val extOriginID: String? = null,
    val messages: List<Message>? = null,
    val platform: String? = null,
    val platformSchedule: String? = null,
    val stopPlace: StopPlaceEmbedded,
    val time: OffsetDateTime,
    val timeSchedule: OffsetDateTime,
    val timeType: TimeType,
    val transport: Transport,
)
