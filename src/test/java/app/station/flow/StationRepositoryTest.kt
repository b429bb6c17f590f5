/*
 * Plain JVM test of StationRepository's flows over a hand-written StationApi whose state flows
 * hold fixed stations. Each repository flow's first() value is read. The nearest station should
 * come back as a CheckInStation, the map stations as CheckInStations in the api's order, and the
 * ERROR location state as RequestStatus.ERROR. Setting nearestStation to null afterwards shows
 * that the repository follows the api's current value and maps null to null.
 */
package app.station.flow

import android.location.Location
import app.journey.model.CheckInStation
import app.journey.model.RequestStatus
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.model.LastLocationUpdateState
import de.db.dbs.traviolib.api.v1.model.Station
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import travel.mapping.LastLocationUpdateStateMapper
import travel.mapping.StationMapper

class StationRepositoryTest {
    private val koblenz = Station("8000206", "Koblenz Hbf", BigDecimal("50.35"), BigDecimal("7.59"))
    private val winningen = Station("8006481", "Winningen(Mosel)", BigDecimal("50.31"), BigDecimal("7.51"))

    /**
     * Only the state flows feed the repository here; the request and update methods return empty
     * results or do nothing.
     */
    private val api = object : StationApi {
        override fun startStationUpdates() {}
        override fun stopStationUpdates() {}
        override fun refreshStationsOnCurrentLocation() {}
        override suspend fun requestStationsInRange(location: Location, range: Int, filter: Boolean, useRis: Boolean) = emptyList<Station>()
        override fun requestStationsByName(name: String, filter: Boolean, useRis: Boolean): Flow<List<Station>> = flowOf(emptyList())
        override val currentLocation: Location? = null
        override val stationsForSelection = MutableStateFlow(emptyList<Station>())
        override val stationsForMap = MutableStateFlow(listOf(koblenz, winningen))
        // Mutable so the test can clear it after the first checks and read the repository's flow
        // again.
        override val nearestStation = MutableStateFlow<Station?>(winningen)
        override val lastLocationUpdateState = MutableStateFlow(LastLocationUpdateState.ERROR)
    }

    @Test
    fun flowsHandOnTheApiStatesAsCheckInModels() = runBlocking {
        val repository = StationRepository(StationMapper(), LastLocationUpdateStateMapper(), api)
        assertEquals("Winningen(Mosel)", (repository.nearestStationFlow.first() as CheckInStation).name)
        // The eva ids are expected in the api list's order, first Koblenz, then Winningen.
        assertEquals(listOf("8000206", "8006481"), (repository.stationsForMapFlow.first() as List<*>).map { (it as CheckInStation).evaId })
        assertEquals(RequestStatus.ERROR, repository.lastLocationUpdateStateFlow.first())
        api.nearestStation.value = null
        assertEquals(null, repository.nearestStationFlow.first())
    }
}
