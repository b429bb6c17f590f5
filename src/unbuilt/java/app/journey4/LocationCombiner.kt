package app.journey4

import kotlinx.coroutines.flow.combine

internal class LocationCombiner(private val viewModel: StationViewModel) {

    suspend fun combine() {
        // combine emits only after both flows have emitted once, then again whenever either one
        // changes.
        viewModel.getLocationState().locationFlow
            .combine(viewModel.getLocationState().permissionFlow) { location, permission -> location to permission }
            .collect { viewModel.onLocationUpdate(it) }
    }
}
