/*
 * Forwards every location emitted by the owner's location flow to onNewLocation, suspending until
 * collection ends.
 */
package location

class WaitForLocation(private val owner: StationLocator) {

    suspend fun run() {
        (owner.locationProviderLazy.value as LocationFunction)
            .locationFlow
            .collect { location -> owner.onNewLocation(location) }
    }
}
