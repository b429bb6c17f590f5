/*
 * Decides, for each new location, whether the owner's cached stations can be reused or must be
 * fetched again, and writes the result back to the owner. A fetch records the location and guards
 * itself with the owner's started flag. It then requests stations within 1000 m, saves the current
 * mock-location state, emits the list on nearbyStationsFlow, caches it and refreshes with it.
 */
package location

import android.location.Location
import timber.log.Timber

class NearestStationsUpdater(
    private val owner: StationLocator,
    private val location: Location,
    ) {

    private companion object {
        private const val REFRESH_IF_WITHIN_METERS = 300
        private const val REFRESH_STATIONS_RADIUS_METERS = 1000
    }

    suspend fun run() {
        val last = owner.lastLocation
        // Near the last location with an unchanged mode: reuse the cached stations.
        val shouldRefresh = when {
            // With no earlier location there is nothing to compare against, so a fetch follows.
            last == null -> false
            // For example, a move of 350 m exceeds 300 and forces a fetch, while a move of 250 m
            // can reuse the cache.
            location.distanceTo(last) > REFRESH_IF_WITHIN_METERS -> false
            (owner.mockLocationSettingLazy.value as MockLocationSetting).isMockLocation() != owner.isMockLocation -> false
            else -> true
        }

        if (shouldRefresh) {
            owner.refreshStationsInRange2(
                location,
                owner.stationsInRange,
            )
        } else {

            // This is stored before the fetch, so the next location is compared with this one even
            // when the request fails or is skipped.
            owner.lastLocation = location

            try {
                // Only one station request at a time.
                if (owner.started.get()) {
                    return
                }
                owner.started.set(true)

                val newStationsRequest = owner.requestStationsInRange2(
                    location,
                    REFRESH_STATIONS_RADIUS_METERS,
                    true,
                    false,
                ).filterNotNull()

                owner.started.set(false)

                owner.isMockLocation =
                    (owner.mockLocationSettingLazy.value as MockLocationSetting).isMockLocation()

                owner.nearbyStationsFlow.emit(newStationsRequest)
                owner.stationsInRange = newStationsRequest
                owner.refreshStationsInRange2(
                    location,
                    newStationsRequest,
                )
            } catch (t: Exception) {
                Timber.e(t, "onNewLocation() - Can not update nearest stations")
                // Clearing the flag lets a later location start a new request after a failure.
                owner.started.set(false)
            }
        }
    }
}
