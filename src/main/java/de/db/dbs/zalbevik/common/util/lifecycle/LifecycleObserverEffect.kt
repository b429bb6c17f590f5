/*
 * Registers a lifecycle observer for a StationViewModel. On resume it starts station updates and
 * launches a TravellerLoader load in the view model's scope. On stop it halts the updates, and it
 * ignores all other events. The callback must really be a StationViewModel, or the cast throws
 * ClassCastException when an event arrives.
 */
package de.db.dbs.zalbevik.common.util.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.db.dbs.zalbevik.LifecycleDisposable
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.viewModelScope
import app.journey4.StationViewModel
import app.journey4.TravellerLoader
import kotlinx.coroutines.launch

class LifecycleObserverEffect(
    private val owner: LifecycleOwner,
    private val callback: LifecycleMarker
) : (DisposableEffectScope) -> LifecycleDisposable {
    override fun invoke(scope: DisposableEffectScope): LifecycleDisposable {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // start station updates and launch loading in the view model's scope
                        val viewModel = callback as StationViewModel
                        viewModel.locationState.stationRepository.stationApi.startStationUpdates()
                        // Each resume launches a new load in viewModelScope, so the load outlives
                        // this observer until the view model is cleared.
                        viewModel.viewModelScope.launch { TravellerLoader(viewModel).load() }
                    }
                    Lifecycle.Event.ON_STOP -> {
                        (callback as StationViewModel).locationState.stationRepository.stationApi.stopStationUpdates()
                    }
                    else -> Unit
                }
            }
        }
        // If the owner is already resumed, adding the observer replays events up to ON_RESUME, so
        // updates start at once.
        owner.lifecycle.addObserver(observer)
        return LifecycleDisposable(owner, observer, 2)
    }
}
