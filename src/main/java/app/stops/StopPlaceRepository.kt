package app.stops

import timber.log.Timber
import app.config3.ConfigResolver
import app.config3.ConfigService
import app.di4.ApiProducer
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto.PagedResourceDto
import location.Toggle
import app.di3.KoinComponent
import org.koin.core.component.inject
import stations.StationService

/**
 * Stop places API client.
 * Searches by name via `/v1/stop-places?name=…`, geo via lat/lon/radius.
 * Optional tag filter on the geo search when the toggle is enabled and tags are configured.
 */
class StopPlaceRepository : StationService, KoinComponent {

    private val apiProducer: ApiProducer by inject()
    private val enableProvider: Toggle by inject()
    private val tagProvider: ConfigService by inject()

    /**
     * Looked up on every access. The cast throws if the injected producer is not an ApiProducer.
     */
    private val api: StopPlaceApi
        get() = apiProducer.getTripApi()

    /**
     * Results are capped at 50. isFromStation does not affect this lookup.
     */
    override suspend fun searchStations(query: String, isFromStation: Boolean): List<Station?> {
        return api.searchByName(query, size = 50).toStations()
    }

    override suspend fun findNearbyStations(latitude: Double?, longitude: Double?, radius: Int, isFromStation: Boolean): List<Station?> {
        // Tags apply only while the toggle is on. An empty string, from either the toggle or the
        // config, falls back to the untagged search.
        val tags = if (enableProvider.isEnabled()) (tagProvider as ConfigResolver).config.tags() else ""

        return (if (tags.isEmpty()) {
            api.findNearby(latitude, longitude, radius, size = 50)
        } else {
            api.findNearbyByTags(latitude, longitude, radius, size = 50, tags = tags)

        }
        ).toStations()
    }


    companion object {
        /**
         * Entries without a location are logged and dropped, so the list can be shorter than the
         * page. A missing embedded list gives an empty list.
         */
        fun PagedResourceDto.toStations(): ArrayList<Station> {
            val collection = arrayListOf<Station>()
            embedded?.stopPlaceList?.forEach { spl ->
                if (spl.location == null) {
                    Timber.w("Location for station is null. %s", spl.toString())
                } else {
                    collection.add(
                        Station(
                            spl.getIdentifier("EVA"),
                            spl.name,
                            spl.location.latitude,
                            spl.location.longitude
                        )
                    )
                }
            }
            return collection
        }
    }

}
