/*
 * Holds one leg of a route: its leg type, the departure and arrival stations with scheduled and
 * delayed times, transport details, EVA numbers and the via stations passed between them.
 */
package de.db.dbs.zalbevik.route.model

import androidx.annotation.Keep
import app.ticket.TransportType
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LegType
import java.time.Duration
import java.time.OffsetDateTime

/**
 * Only legType, both station names and duration are required; every other field defaults to null
 * or an empty list, and duration is stored as given rather than computed from the times.
 */
@Keep
data class RouteLeg(
    val legType: LegType,
    val departureStationName: String,
    val departureDateTime: OffsetDateTime? = null,
    val arrivalStationName: String,
    val arrivalDateTime: OffsetDateTime? = null,
    val duration: Duration,
    val delayedDepartureDateTime: OffsetDateTime? = null,
    val delayedArrivalDateTime: OffsetDateTime? = null,
    val delay: Duration? = null,
    val transportType: TransportType? = null,
    val transportLine: String? = null,
    val departurePlatform: String? = null,
    val arrivalPlatform: String? = null,
    val direction: String? = null,
    val transportId: String? = null,
    val travelLine: String? = null,
    val departureEvaNumber: String? = null,
    val arrivalEvaNumber: String? = null,
    val viaTransitStations: List<RouteStationData> = emptyList()
)
