/*
 * Wraps a downstream collector and converts each value before forwarding it. Kind 0 maps a
 * nullable Station, kind 1 maps a list of Stations, and any other kind turns a
 * LastLocationUpdateState into the matching RequestStatus.
 */
package app.station.flow

import app.journey.model.RequestStatus
import de.db.dbs.traviolib.api.v1.model.LastLocationUpdateState
import de.db.dbs.traviolib.api.v1.model.Station
import kotlinx.coroutines.flow.FlowCollector

internal class StationMapper(
	private val upstream: FlowCollector<Any?>,
	private val mapper: StationRepository,
	private val kind: Int,
) : FlowCollector<Any?> {

	@Suppress("UNCHECKED_CAST")
	override suspend fun emit(value: Any?) {
		when (kind) {
			// A null Station is forwarded as null instead of being mapped.
			0 -> upstream.emit((value as Station?)?.let { travel.mapping.StationMapper.toStationModel(it) })
			1 -> upstream.emit((value as List<Station>).map { travel.mapping.StationMapper.toStationModel(it) })
			else -> upstream.emit(when (value as LastLocationUpdateState) {
				LastLocationUpdateState.NOT_FINISHED -> RequestStatus.NOT_FINISHED
				LastLocationUpdateState.FINISHED -> RequestStatus.FINISHED
				LastLocationUpdateState.ERROR -> RequestStatus.ERROR
			})
		}
	}
}
