/*
 * Builds a connection query from origin, optional via and destination stations plus a departure or
 * arrival time, fetches trips through a lazily created route API, and turns them into app route
 * models. TripSearchService implements RouteSource, and its searchTrips runs request building, the
 * remote fetch and the mapping in that order. Each trip's legs become RouteLeg entries, with
 * journeys and walks mapped differently. Trip-level delay and the disruption flag are derived from
 * the journey legs. The earlier and later navigation contexts of the response are passed through
 * unchanged.
 */
package app.core

import android.content.Context
import app.screen.TripTimeMode
import app.ticket.TransportType
import de.db.dbs.zalbevik.route.model.Route
import de.db.dbs.zalbevik.route.model.RouteLeg
import de.db.dbs.zalbevik.route.model.RouteResult
import de.db.dbs.zalbevik.route.model.RouteStationData
import de.db.dbs.traviolib.api.v1.RouteApi
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LegJourney
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LegWalk
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LocationStopPlace
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.VerbindungsauskunftRequest
import java.time.Duration
import java.time.OffsetDateTime
import ni.RouteMapper
import unnamed.HashHelper

/**
 * Each searchTrips call builds its own request and result, so the only things calls share are the
 * lazy API client and the mapper.
 */
class TripSearchService (
    context: Context
): RouteSource {

    /**
     * The client is created on first use, not when the service is constructed, and the provider
     * result is cast to RouteApi.
     */
    private val routeApi: RouteApi by lazy { RouteApiProvider() as RouteApi }
    internal val preferences = context.routeDataStore
    private val mapper = RouteMapper()

    /**
     * Suspends while the remote fetch runs, and filter is sent as the request's navigationContext.
     */
    override suspend fun searchTrips(
        origin: Station,
        via: Station?,
        destination: Station,
        timeMode: TripTimeMode,
        time: OffsetDateTime?,
        filter: String?
    ): RouteResult {

        // Stations are identified by evaId. A via station becomes a one-element array, and with no
        // via station the field stays null.
        val request = VerbindungsauskunftRequest(
            origin = origin.evaId,
            destination = destination.evaId,
            via = via?.evaId?.let { arrayOf(it) },
            departureTime = if (timeMode == TripTimeMode.DEPARTURE && time != null) {
                // This field is filled only in DEPARTURE mode when a time is given, and it holds
                // the ISO-8601 string of the OffsetDateTime.
                time.toString()
            } else {
                null
            },
            arrivalTime = if (timeMode == TripTimeMode.ARRIVAL && time != null) {
                // ARRIVAL mode mirrors the departure rule, so at most one of the two time fields
                // is sent, and a null time sends neither.
                time.toString()
            } else {
                null
            },
            navigationContext = filter
        )

        // A failure thrown by the fetch propagates to the caller and no result is built.
        val trips = routeApi.fetchTrips(request)

        return with(mapper) {
            // Routes keep the order in which the API returned the trips.
            RouteResult(
                routes = trips.trips.map { trip ->
                    val journeys = trip.legs.filterIsInstance<LegJourney>()

                    // This is the last journey leg, or null when the trip is made only of walks.
                    val destination = trip.legs.filterIsInstance<LegJourney>().lastOrNull()
                    // Only a walk in the very first position counts, and first() throws on a trip
                    // with no legs.
                    val origin = trip.legs.first() as? LegWalk
                    // The leading walk's ISO-8601 duration, such as PT5M, is used here, or zero
                    // when there is no leading walk.
                    val originDuration = if(origin != null) {
                        Duration.parse(origin.duration)
                    } else Duration.ZERO
                    // Planned end of the trip compared with the real arrival of the last journey
                    val arrivalRouteResult = trip.startDate.plus(Duration.parse(trip.duration))
                    val arrivalTrainstation = destination?.arrival?.time?.plus(originDuration)
                    // The delay is set only when the last journey has a real arrival that differs
                    // from that arrival shifted by the leading walk. It then runs from the planned
                    // trip end to the real arrival. Example: with start 10:00, duration PT40M, no
                    // leading walk and a real arrival of 10:43, the comparison is 10:43 against
                    // 10:40, and the delay is PT3M.
                    val delayMinutes = if(arrivalTrainstation != null && arrivalRouteResult != arrivalTrainstation) {
                        Duration.between(arrivalRouteResult, destination?.arrival?.time)
                    } else {
                        Duration.ZERO
                    }

                    // arrivalDate is the planned end plus that delay, while duration stays the
                    // planned trip duration.
                    Route(
                        departureDate = trip.startDate,
                        arrivalDate = trip.startDate
                            .plus(Duration.parse(trip.duration))
                            .plus(delayMinutes),
                        duration = Duration.parse(trip.duration),
                        price = null,
                        currentInformationAvailable = run {
                            // True when any journey leg lists disruptions at its departure or its
                            // arrival. Walks are not checked.
                            journeys.any { journey ->
                                !journey.departure.disruptions.isNullOrEmpty() ||
                                        !journey.arrival.disruptions.isNullOrEmpty()
                            }
                        },
                        legs = trip.legs.map { leg ->
                            when (leg) {
                                is LegJourney -> {
                                    // Scheduled times go into the plain date fields and real times
                                    // into the delayed ones. The delay is null for an on-time
                                    // arrival and negative for an early one. Categories S, T, U
                                    // and RE map to transport types, and anything else maps to
                                    // UNKNOWN. transportId uses its own table, which also covers
                                    // Bus and falls back to "106". Via stops carry only scheduled
                                    // times.
                                    RouteLeg(
                                        legType = leg.type,
                                        departureStationName = leg.departure.stopPlace.name,
                                        departureDateTime = leg.departure.timeSchedule,
                                        arrivalStationName = leg.arrival.stopPlace.name,
                                        arrivalDateTime = leg.arrival.timeSchedule,
                                        duration = Duration.parse(leg.duration),
                                        delayedDepartureDateTime = leg.departure.time,
                                        delayedArrivalDateTime = leg.arrival.time,
                                        delay = Duration.between(leg.arrival.timeSchedule, leg.arrival.time).takeUnless { it.isZero },
                                        transportType = when (leg.departure.transport.category) {
                                            "S" -> TransportType.S_BAHN
                                            "T" -> TransportType.TRAM
                                            "U" -> TransportType.U_BAHN
                                            "RE" -> TransportType.RE
                                            else -> TransportType.UNKNOWN
                                        },
                                        transportLine = HashHelper.lineKey(leg.departure.transport.category, leg.departure.transport.line),
                                        departurePlatform = leg.departure.platform,
                                        arrivalPlatform = leg.arrival.platform,
                                        direction = leg.departure.transport.direction?.text,
                                        transportId = when(leg.departure.transport.category) {
                                            "S" -> "109"
                                            "T" -> "900"
                                            "U" -> "400"
                                            "Bus" -> "700"
                                            else -> "106"
                                        },
                                        travelLine = leg.departure.transport.line,
                                        departureEvaNumber = leg.departure.stopPlace.evaNumber,
                                        arrivalEvaNumber = leg.arrival.stopPlace.evaNumber,
                                        viaTransitStations = leg.via.map { viaLeg  ->
                                            RouteStationData(
                                                name = viaLeg.name,
                                                evaNumberId = viaLeg.evaNumber,
                                                arrivalDateTime = viaLeg.arrival?.timeSchedule,
                                                departureDateTime = viaLeg.departure?.timeSchedule
                                            )
                                        }
                                    )
                                }

                                is LegWalk -> {
                                    // Walk legs carry no times, platforms or line. A station name
                                    // is filled only when that end is a stop place, and otherwise
                                    // it is empty. Any leg that is neither a journey nor a walk
                                    // makes the whole search throw UnsupportedOperationException.
                                    RouteLeg(
                                        legType = leg.type,
                                        departureStationName = (leg.origin as? LocationStopPlace)?.name ?: "",
                                        arrivalStationName = (leg.destination as? LocationStopPlace)?.name ?: "",
                                        duration = Duration.parse(leg.duration),
                                        transportType = TransportType.WALK
                                    )
                                }

                                else -> throw UnsupportedOperationException()
                            }
                        },
                        delay = delayMinutes.takeIf { !it.isZero },
                        delayedDepartureDate = journeys.firstOrNull()?.departure?.time,
                        delayedArrivalDate = journeys.lastOrNull()?.arrival?.time
                    )
                },
                navigationContextEarlier = trips.navigationContextEarlier,
                navigationContextLater = trips.navigationContextLater
            )
        }
    }
}

/**
 * This is the trip search contract, and TripSearchService above implements it.
 */
interface RouteSource {
    suspend fun searchTrips(
        origin: Station,
        via: Station?,
        destination: Station,
        timeMode: TripTimeMode,
        time: OffsetDateTime?,
        filter: String?
    ): RouteResult
}
