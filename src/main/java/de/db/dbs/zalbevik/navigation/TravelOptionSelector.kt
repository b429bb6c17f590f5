/*
 * Applies one ride-option change from the ride options sheet to StationViewModel's ui state. Each
 * instance is a function object bound to one option by type: 0 sets the travel class, 1 the
 * additional adult count, and any other value the additional children count. Every update starts
 * from the stored selectedRideOptions or, if none exist yet, from
 * StationViewModel.createMapConfig. It then replaces a single field through update and logs the
 * change.
 */
package de.db.dbs.zalbevik.navigation

import kotlinx.coroutines.flow.update
import logging.AppLogger
import app.journey4.StationViewModel
import de.db.dbs.traviolib.api.v1.model.TravelClassType as TravelClass
import app.journey4.copy

class TravelOptionSelector(
    private val viewModel: StationViewModel,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // For type 0 the value must be a TravelClass, for the other types a Number;
                // anything else throws ClassCastException.
                val travelClass = value as TravelClass
                val state = viewModel.uiStateFlow
                state.update {
                    val options = state.value.selectedRideOptions ?: StationViewModel.createMapConfig(viewModel)
                    state.value.copy(selectedRideOptions = options.copy(travelClass = travelClass))
                }
                AppLogger.log("Klasse wurde zu $travelClass geändert")
            }
            1 -> {
                // toInt truncates, so 2.7 becomes 2.
                val count = (value as Number).toInt()
                applyCount(count)
            }
            else -> {
                val count = (value as Number).toInt()
                applyCount(count)
            }
        }
    }

    private fun applyCount(count: Int) {
        val state = viewModel.uiStateFlow
        // The type is checked again here, so type 2 and any other value besides 1 reach the
        // children branch.
        if (type == 1) {
            state.update {
                val options = state.value.selectedRideOptions ?: StationViewModel.createMapConfig(viewModel)
                state.value.copy(selectedRideOptions = options.copy(additionalTravellerCount = count))
            }
            AppLogger.log("$count zusätzliche Personen ausgewählt")
        } else {
            state.update {
                val options = state.value.selectedRideOptions ?: StationViewModel.createMapConfig(viewModel)
                state.value.copy(selectedRideOptions = options.copy(additionalChildrenTravellerCount = count))
            }
            AppLogger.log("$count zusätzliche Kinder/Hunde/Fahrräder ausgewählt")
        }
    }
}
