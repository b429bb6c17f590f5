package location

import app.config3.ConfigResolver
import app.ui.StationService
import de.db.dbs.traviolib.api.v1.HttpStatusCode
import retrofit2.HttpException

class StationsByNameRequest(
    private val useZalbevikService: Boolean,
    private val owner: StationLocator,
    private val name: String,
    private val includeAll: Boolean,

) {

    suspend fun run(): List<de.db.dbs.traviolib.api.v1.model.StationPub> {
        km.c_2.a.b("requestStationsByName()")
        val responseList = try {
            // The service type is matched by its enum name as a string.
            if (useZalbevikService &&
                (owner.nearbyStationsFlowAlias.value as ConfigResolver).config.stationServiceType().name
                    == "ZALBEVIK_STATION_SERVICE"
            ) {
                (owner.risStations.value
                        as
                        StationService).findStations(name, includeAll)
            } else {
                (owner.zalbevikStations.value
                        as
                        StationService).findStations(name, includeAll)
            }
        } catch (ex: Exception) {
            // A 404 from either service means no station has that name; it yields an empty list.
            if (
                ex is HttpException
                && HttpStatusCode.fromCode(ex.code()) == HttpStatusCode.NotFound
                ) {
                km.c_2.a.b("No Stations found with name $name.")
                return emptyList()
            }
            // Any other failure, including other HTTP codes, reaches the caller.
            throw ex
        }
        km.c_2.a.b("Got requestStationsByName() size = %s", responseList.size)
        return responseList
    }
}
