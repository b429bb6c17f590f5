/*
 * Looks up stations by name or by position and turns the stop-place results into Station lists.
 * Both searches follow one flow: state and transport-association filters are taken from
 * ServerConfig only when overrideConfig is set and the Toggle is enabled; otherwise both stay
 * null. Each request asks for at most 50 results. toStations then maps the results and drops stop
 * places that have no position. Dependencies come from ServiceLocator and are resolved through the
 * Koin instance held by KoinContext.
 */
package app.station

import app.di3.KoinContext
import app.di4.ApiProducer
import app.config3.ServerConfig
import location.Toggle
import app.di4.ServiceLocator
import logging.AppLogger
import app.station.model.SearchType
import stations.StationService
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.internal.remote.station.ris.dto.StopPlaceSearchResults
import java.math.BigDecimal
import org.koin.core.Koin
import app.di3.KoinComponent

class StationSearchRepository : StationService, KoinComponent {

    /**
     * Each dependency is created on first access, and SYNCHRONIZED makes concurrent first calls
     * create it only once. The stored values are cast to their type at each use.
     */
    private val apiHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceLocator(this, 23))
    private val preferenceSource = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceLocator(this, 24))
    private val featureFlags = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceLocator(this, 25))

    /**
     * Returns an empty list when stopPlaces is null. Names come from the "DE" entry's nameLong,
     * which may be null. Coordinates pass through toString, so BigDecimal receives their printed
     * form: a latitude of 52.52 becomes exactly 52.52.
     */
    private fun toStations(stationSearchResult: StopPlaceSearchResults): ArrayList<Station> {
        val stations = ArrayList<Station>()
        stationSearchResult.stopPlaces?.let { list ->
            for (result in list) {
                if (result.position != null) {
                    val name = result.names["DE"]?.nameLong
                    val station =
                        Station(result.evaNumber, name, BigDecimal(result.position.latitude.toString()), BigDecimal(result.position.longitude.toString()))
                    stations.add(station)
                } else {
                    // Stop places without a position are logged and skipped, so the result can be
                    // shorter than the list the API returned.
                    AppLogger.logger.warn("Location for station is null. %s", result.toString())
                }
            }
        }
        return stations
    }

    override suspend fun searchStations(query: String, overrideConfig: Boolean): ArrayList<Station> {
        // Filters apply only when both overrideConfig is true and the toggle is enabled; if either
        // is false, state and transportAssociations are both null.
        val state = if (overrideConfig && (featureFlags.value as Toggle).isEnabled()) (preferenceSource.value as ServerConfig).stateFilter() else null
        val transportAssociations = if (overrideConfig && (featureFlags.value as Toggle).isEnabled()) (preferenceSource.value as ServerConfig).transportAssociationsFilter() else null
        val apiClient = (apiHolder.value as ApiProducer).getTicketApi()
        return apiClient.searchByName(
            query = query,
            longitude = null,
            latitude = null,
            state = state,
            transportAssociations = transportAssociations?.let { listOf(it) },
            groupBy = SearchType.STATION,
            limit = 50
        ).let { toStations(it) }
    }

    /**
     * Uses the same filter rules as searchStations. Latitude and longitude may be null and are
     * passed through unchanged, and no groupBy is sent.
     */
    override suspend fun findNearbyStations(latitude: Double?, longitude: Double?, radius: Int, overrideConfig: Boolean): ArrayList<Station> {
        val state = if (overrideConfig && (featureFlags.value as Toggle).isEnabled()) (preferenceSource.value as ServerConfig).stateFilter() else null
        val transportAssociations = if (overrideConfig && (featureFlags.value as Toggle).isEnabled()) (preferenceSource.value as ServerConfig).transportAssociationsFilter() else null
        val apiClient = (apiHolder.value as ApiProducer).getTicketApi()
        return apiClient.searchByPosition(
            latitude = latitude,
            longitude = longitude,
            state = state,
            radius = radius,
            transportAssociations = transportAssociations?.let { listOf(it) },
            limit = 50
        ).let { toStations(it) }
    }

    /**
     * Returns the Koin instance held in KoinContext.
     */
    override fun getKoin(): Koin {
        return KoinContext.koin
    }
}
