/*
 * Holds a journey and its last-stop station filter, and Render passes both to one of three
 * composables picked by variant: 0, 1, or any other value. The variant is fixed at construction,
 * so each instance always renders the same composable.
 */
package app.journey2

import androidx.compose.runtime.Composable
import app.filter.StationFilter
import app.ticket.Journey2PopupDetails
import de.db.dbs.zalbevik.journey.domain.model.Journey
import app.reflect.f0_2
import tj.z_2

class JourneyContent(
    private val journey: Journey,
    private val lastStopStationFilter: StationFilter,
    // Selects which of the three journey composables is rendered
    private val variant: Int,
) {
    @Composable
    fun Render() {
        when (variant) {
            0 -> z_2.N(journey, lastStopStationFilter)
            1 -> Journey2PopupDetails(journey, lastStopStationFilter)
            else -> f0_2.G(journey, lastStopStationFilter)
        }
    }
}
