/*
 * Converts an API station into a CheckInStation, copying its eva id, name, latitude and longitude
 * in that order.
 */
package travel.mapping;

import app.journey.model.CheckInStation;

import de.db.dbs.traviolib.api.v1.model.Station;

public final class StationMapper {

	public static CheckInStation toStationModel(Station station) {
		CheckInStation checkInStation = new CheckInStation(station.getEvaId(), station.getName(), station.getLatitude(), station.getLongitude());
		return checkInStation;
	}
}
