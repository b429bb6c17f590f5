/*
 * Exposes the hand-picked station state and the station API used to look stations up.
 */
package app.checkin4;

import androidx.compose.runtime.MutableState;

import de.db.dbs.traviolib.api.v1.StationApi;

public interface StationProvider {
    MutableState getLocationState();

    StationApi getStationApi2();
}
