/*
 * Maps the service's station lists into library Station objects.
 */
package tracking

import app.di4.ApiProducer
import app.di4.StationServiceApi
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.internal.remote.station.dto.StationListDto
import stations.StationService

/**
 * The station backend of the ZALBEVIK_STATION_SERVICE source: the own station service
 * (/ts-station/), queried for the host app's application id.
 */
internal class ZalbevikTracker(
    private val apiProducer: ApiProducer,
    private val applicationId: String,
) : StationService {

    /**
     * A getter, so the API is fetched from the producer on every access.
     */
    private val api: StationServiceApi
        get() = apiProducer.getPriceApi()

    override suspend fun searchStations(query: String, isFromStation: Boolean): List<Station?> =
        api.searchStations(applicationId, query).toStations()

    override suspend fun findNearbyStations(latitude: Double?, longitude: Double?, radius: Int, isFromStation: Boolean): List<Station?> =
        api.findNearbyStations(applicationId, latitude, longitude, radius).toStations()

    /**
     * Each entry becomes one Station built from its EVA id, name, latitude and longitude. An empty
     * list stays empty.
     */
    private fun StationListDto.toStations(): List<Station> =
        stations.map { Station(it.evaId, it.stationName, it.latitude, it.longitude) }
}
