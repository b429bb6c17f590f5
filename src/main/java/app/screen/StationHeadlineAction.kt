/*
 * Click handler for one of three station inputs: it writes the headline and placeholder string
 * resources, then launches a coroutine in managerTag that records the matching journey point type
 * and opens the bottom sheet. The variant picks start, stopover or end. The resource states are
 * written at once, while the sheet opens later in the launched coroutine.
 */
package app.screen

import androidx.compose.runtime.MutableState
import app.di2.JourneyPointType
import androidx.compose.material.ModalBottomSheetState
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StationHeadlineAction(
    private val titleResId: MutableState<Int?>,
    private val descriptionResId: MutableState<Int?>,
    private val managerTag: CoroutineScope,
    private val formJson: MutableState<JourneyPointType?>,
    private val controller: ModalBottomSheetState,
    // 0: start station, 1: stopover, otherwise: end station
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // Any value other than 0 or 1, negatives included, takes the end-station branch; for
        // example, variant 2 sets the end headline and STATION_ARRIVAL.
        when (variant) {
            0 -> {
                titleResId.value = R.string.manual_station_headline_start
                descriptionResId.value = R.string.manual_station_input_placeholder_start
                // launch returns at once, so title and description are already set before the
                // point type changes and the sheet starts to show.
                managerTag.launch { StationDepartureCoroutine(formJson, controller) }
            }
            1 -> {
                titleResId.value = R.string.manual_station_headline_stopover
                descriptionResId.value = R.string.manual_station_input_placeholder_stopover
                managerTag.launch { StationTransitCoroutine(formJson, controller) }
            }
            else -> {
                titleResId.value = R.string.manual_station_headline_end
                descriptionResId.value = R.string.manual_station_input_placeholder_end
                managerTag.launch { StationArrivalCoroutine(formJson, controller) }
            }
        }
    }
}
