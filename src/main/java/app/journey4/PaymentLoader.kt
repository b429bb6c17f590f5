/*
 * Calls continueJourney and handles only failure, through code 5, which stores the error.
 */
package app.journey4

internal class PaymentLoader(private val viewModel: StationViewModel) {

    suspend fun load() {
        val result = viewModel.getStationSettings().continueJourney()
        result.onFailure(JourneyEventHandler(viewModel, 5))
    }
}
