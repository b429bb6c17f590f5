/*
 * Calls syncJourneyState. Only failure is handled, by code 6, which stores the error.
 */
package app.journey4

internal class TravellerLoader(private val viewModel: StationViewModel) {

    suspend fun load() {
        val result = viewModel.getStationSettings().syncJourneyState()
        result.onFailure(JourneyEventHandler(viewModel, 6))
    }
}
