package stations

import de.db.dbs.traviolib.api.v1.model.Station

/**
 * A station backend (stop places, RIS stations or the station service), selected by the config's
 * station source; the station locator queries it by name and by position.
 */
interface StationService {
    suspend fun searchStations(query: String, isFromStation: Boolean): List<Station?>

    suspend fun findNearbyStations(latitude: Double?, longitude: Double?, radius: Int, isFromStation: Boolean): List<Station?>
}
