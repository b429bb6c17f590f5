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
 * Turns a station search into a single connection request and maps each returned trip to a Route.
 */
class TripSearchService (
    context: Context
): RouteSource {

    /**
     * The API is obtained on the first search rather than at construction.
     */
    private val routeApi: RouteApi by lazy(RouteApiProvider.instance)
    private val preferences = context.routeDataStore
    private val mapper = RouteMapper()

    override suspend fun searchTrips(
        origin: Station,
        via: Station?,
        destination: Station,
        timeMode: TripTimeMode,
        time: OffsetDateTime?,
        filter: String?
    ): RouteResult {

        val request = VerbindungsauskunftRequest(
            originEva = origin.evaId,
            destinationEva = destination.evaId,
            viaEva = via?.evaId?.let { arrayOf(it) },
            earliest = if (timeMode == TripTimeMode.DEPARTURE && time != null) {
                time.toString()
            } else {
                null
            },
            latest = if (timeMode == TripTimeMode.ARRIVAL && time != null) {
                time.toString()
            } else {
                null
            },
            filters = filter
        )

        val trips = routeApi.fetchTrips(request)

        // with(mapper) puts the mapper's members in scope while the result is built.
        return with(mapper) {
            RouteResult(
                trips = trips.trips.map { trip ->
                    val journeys = trip.legs.filterIsInstance<LegJourney>()

                    val destination = trip.legs.filterIsInstance<LegJourney>().lastOrNull()
                    // trip.legs must not be empty, because first() throws otherwise. Only a walk
                    // as the first leg adds its duration to the arrival check.
                    val origin = trip.legs.first() as? LegWalk
                    val originDuration = if(origin != null) {
                        // Durations are ISO-8601 strings such as "PT5M", and parse throws on any
                        // other form.
                        Duration.parse(origin.duration)
                    } else Duration.ZERO
                    // Planned end of the trip compared with the real arrival of the last journey
                    val arrivalRouteResult = trip.startDate.plus(Duration.parse(trip.duration))
                    val arrivalTrainstation = destination?.arrival?.time?.plus(originDuration)
                    val delayMinutes = if(arrivalRouteResult != arrivalTrainstation) {
                        Duration.between(arrivalRouteResult, destination?.arrival?.time)
                    } else {
                        Duration.ZERO
                    }

                    Route(
                        departure = trip.startDate,
                        arrival = trip.startDate
                            .plus(Duration.parse(trip.duration))
                            .plus(delayMinutes),
                        duration = Duration.parse(trip.duration),
                        changes = null,
                        disruption = run {
                            // Only journey legs are checked, and a disruption at either end marks
                            // the whole route.
                            journeys.any { journey ->
                                !journey.departure.disruptions.isNullOrEmpty() ||
                                        !journey.arrival.disruptions.isNullOrEmpty()
                            }
                        },
                        legs = trip.legs.map { leg ->
                            when (leg) {
                                is LegJourney -> {
                                    RouteLeg(
                                        type = leg.type,
                                        from = leg.departure.stopPlace.name,
                                        fromTimeSchedule = leg.departure.timeSchedule,
                                        to = leg.arrival.stopPlace.name,
                                        toTimeSchedule = leg.arrival.timeSchedule,
                                        duration = Duration.parse(leg.duration),
                                        departure = leg.departure.time,
                                        arrival = leg.arrival.time,
                                        delayMinutes = Duration.between(leg.arrival.time, leg.arrival.timeSchedule).takeUnless { it.isZero },
                                        transportType = when (leg.departure.transport.category) {
                                            "S" -> TransportType.S_BAHN
                                            "T" -> TransportType.TRAM
                                            "U" -> TransportType.U_BAHN
                                            "RE" -> TransportType.RE
                                            else -> TransportType.UNKNOWN
                                        },
                                        lineKey = HashHelper.lineKey(leg.departure.transport.category, leg.departure.transport.line),
                                        platformDeparture = leg.departure.platform,
                                        platformArrival = leg.arrival.platform,
                                        direction = leg.departure.transport.direction?.text,
                                        color = when(leg.departure.transport.category) {
                                            "S" -> "109"
                                            "T" -> "900"
                                            "U" -> "400"
                                            "Bus" -> "700"
                                            else -> "106"
                                        },
                                        line = leg.departure.transport.line,
                                        routeStationDataDepartureEva = leg.departure.stopPlace.evaNumber,
                                        routeStationDataArrivalEva = leg.arrival.stopPlace.evaNumber,
                                        via = leg.via.map { viaLeg  ->
                                            RouteStationData(
                                                name = viaLeg.name,
                                                eva = viaLeg.evaNumber,
                                                arrivalTimeSchedule = viaLeg.arrival?.timeSchedule,
                                                departureTimeSchedule = viaLeg.departure?.timeSchedule
                                            )
                                        }
                                    )
                                }

                                is LegWalk -> {
                                    // Walk legs carry no times, platforms or line. Any leg type
                                    // other than journey or walk throws, which fails the whole
                                    // search.
                                    RouteLeg(
                                        type = leg.type,
                                        from = (leg.origin as? LocationStopPlace)?.name ?: "",
                                        to = (leg.destination as? LocationStopPlace)?.name ?: "",
                                        duration = Duration.parse(leg.duration),
                                        transportType = TransportType.WALK
                                    )
                                }

                                else -> throw UnsupportedOperationException()
                            }
                        },
                        delayDepartureMinutes = delayMinutes.takeIf { !it.isZero },
                        actualDeparture = journeys.firstOrNull()?.departure?.time,
                        actualArrival = journeys.lastOrNull()?.arrival?.time
                    )
                },
                earlierReference = trips.navigationContextEarlier,
                laterReference = trips.navigationContextLater
            )
        }
    }
}

/**
 * A source of connection results for origin, optional via and destination at a departure or
 * arrival time.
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
