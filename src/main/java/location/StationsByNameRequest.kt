/*
 * Searches stations by name through one of two station services held by the owner, and returns the
 * list, which may contain null entries.
 */
package location

import app.config3.ConfigResolver
import stations.StationService
import timber.log.Timber
import de.db.dbs.traviolib.api.v1.HttpStatusCode
import retrofit2.HttpException

class StationsByNameRequest(
    private val useZalbevikService: Boolean,
    private val owner: StationLocator,
    private val name: String,
    private val includeAll: Boolean,

) {

    suspend fun run(): List<de.db.dbs.traviolib.api.v1.model.Station?> {
        Timber.d("requestStationsByName()")
        val responseList = try {
            // risStations is used only when the flag is set and the configured source name matches
            // this exact string. Every other case goes to zalbevikStations.
            if (useZalbevikService &&
                (owner.settingsLazy.value as ConfigResolver).config.stationSource.name
                    == "ZALBEVIK_STATION_SERVICE"
            ) {
                (owner.risStations.value
                        as
                        StationService).searchStations(name, includeAll)
            } else {
                (owner.zalbevikStations.value
                        as
                        StationService).searchStations(name, includeAll)
            }
        } catch (ex: Exception) {
            // An HTTP 404 means no station matched, so it becomes an empty list. Any other error,
            // including other HTTP codes, is rethrown to the caller.
            if (
                ex is HttpException
                && HttpStatusCode.fromCode(ex.code()) == HttpStatusCode.NotFound
                ) {
                Timber.d("No Stations found with name $name.")
                return emptyList()
            }
            throw ex
        }
        Timber.d("Got requestStationsByName() size = %s", responseList.size)
        return responseList
    }
}
