/*
 * Emits the stations that match a name into a flow collector. Each invoke asks the owner's station
 * locator for them, passes the refresh and digit flags through, and emits that single result.
 */
package app.api2

import location.StationLocator
import kotlinx.coroutines.flow.FlowCollector

class SessionSaveLambda(
    private val owner: StationApiImpl,
    private val stationName: String,
    private val forceRefresh: Boolean,
    private val readDigits: Boolean
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        val locator: StationLocator = owner.getLocationStore() as StationLocator
        val stationsByName =
            locator.requestStationsByName2(stationName, forceRefresh, readDigits)
        flowCollector.emit(stationsByName)
    }
}
